/*
 * Drives MainPanelActivity through connecting, failure, cancel, disconnect and navigation. start()
 * builds a fresh screen, keeps its controller for tearDown and idles the main looper; the helpers
 * read the status label, the resource a view's background came from and the class of the next
 * started intent. Tests steer the flow by writing VpnSettings fields and the screen's countdown
 * directly, and mix looper idling with real sleeps because the boost countdown runs on its own
 * timer thread.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralritor.turboplusvpn.R;
import com.ralritor.turboplusvpn.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.List;

import app.vpn.client.util.VpnSettings;

import static com.ralritor.turboplusvpn.TestSupport.analytics;
import static com.ralritor.turboplusvpn.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Read when JUnit builds the test object, once per test, after the previous test's reset()
     * cleared VpnSettings.instance.
     */
    final VpnSettings settings = VpnSettings.getInstance();
    /**
     * Holds every screen started, including ones a later start() replaced, so tearDown stops them
     * all.
     */
    final List<ActivityController<MainPanelActivity>> screens = new ArrayList<>();
    MainPanelActivity main;

    @Before
    public void setUp() {
        // A null prepare result means VPN consent is already given, so connecting starts no
        // consent activity.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping a screen cancels its timers, which would otherwise outlive the test.
        for (ActivityController<MainPanelActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        TestSupport.reset();
    }

    void start() {
        screens.add(Robolectric.buildActivity(MainPanelActivity.class, new Intent().putExtra("isShow", false)).setup());
        main = screens.get(screens.size() - 1).get();
        idle();
    }

    String status() {
        return main.statusText.getText().toString();
    }

    /**
     * Gives the resource id the background drawable was inflated from, e.g.
     * R.drawable.connect_btn.
     */
    int look(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Pops one started intent: null when none is left, Intent.class for an implicit intent with no
     * component, else the target class.
     */
    Class<?> next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? Intent.class : classOf(intent);
    }

    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void connectStartsTheServersConfigAndCountsDownToTheSuccessScreen() throws Exception {
        start();
        main.connectButton.performClick();
        assertEquals(0, settings.connectState);
        assertEquals("Connectting", status());
        assertEquals(View.VISIBLE, main.connectingImage.getVisibility());
        assertEquals(R.drawable.connecting_btn, look(main.connectButton));
        assertTrue(d.e.b.d.g.a.running);
        assertTrue(main.currentServer.fileName, d.e.b.d.g.a.remoteHost.endsWith(".vpn.example"));
        // Cancel resets the countdown to 12; setting 1 makes the next tick the last one.
        main.countdown = 1;
        idle();
        assertTrue(settings.vpnConnected);
        // The boost label comes from a real timer thread, so these sleeps give it wall-clock time
        // before the looper is idled.
        Thread.sleep(300);
        idle();
        assertEquals("Boosting...0", status());
        Thread.sleep(1500);
        assertEquals(1, settings.connectState);
        assertEquals("Boosting...0", status()); // the timer thread hands its label to the main thread
        idle();
        assertEquals("Connect", status());
        assertEquals(ConnectSuccPanelActivity.class, next());
        assertTrue(main.isFinishing());
    }

    @Test
    public void failureNoNetworkAndATunnelAlreadyUp() throws Exception {
        start();
        main.connectButton.performClick();
        idle();
        Thread.sleep(200); // the first countdown tick posts its label before the failure comes in
        idle();
        // With no active network and the VPN process killed, the tunnel fails and the screen falls
        // back to NoConnect with state -1.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        settings.vpnThread.process.destroy();
        idle();
        assertEquals("NoConnect", status());
        assertEquals(View.INVISIBLE, main.connectingImage.getVisibility());
        assertEquals(-1, settings.connectState);
        // Without a network a click only sets state 0; d.e.b.d.g.a.running stays false and no
        // screen opens.
        main.connectButton.performClick();
        assertEquals(0, settings.connectState);
        assertFalse(d.e.b.d.g.a.running);
        assertNull(next());
        // With vpnConnected already true, a click from state -1 goes straight to state 1 and the
        // success screen.
        settings.connectState = -1;
        settings.vpnConnected = true;
        main.connectButton.performClick();
        assertEquals(1, settings.connectState);
        assertEquals(ConnectSuccPanelActivity.class, next());
    }

    @Test
    public void cancelStopsTheVpnFromTheButtonOrTheSpinner() throws Exception {
        start();
        // Each pass reconnects and then cancels with one control: first the connect button, then
        // the spinner image.
        for (View cancel : new View[]{main.connectButton, main.connectingImage}) {
            idle(); // the last cancel's DISCONNECTED comes in before the next connect
            main.connectButton.performClick();
            main.countdown = 1;
            idle();
            assertTrue(d.e.b.d.g.a.running);
            assertNotNull(main.boostTimer);
            cancel.performClick();
            assertFalse(d.e.b.d.g.a.running);
            assertEquals(-1, settings.connectState);
            assertEquals(View.INVISIBLE, main.connectingImage.getVisibility());
            assertEquals(R.drawable.connect_btn, look(main.connectButton));
            assertEquals(12, main.countdown);
        }
        // the cancelled countdown neither marks the VPN connected nor opens the success screen
        Thread.sleep(1500);
        assertEquals(-1, settings.connectState);
        assertEquals("No Connect", status());
        assertFalse(main.isFinishing());
        // Drains every intent started during the test.
        for (Class<?> screen; (screen = next()) != null; ) {
            assertNotEquals(ConnectSuccPanelActivity.class, screen);
        }
        assertTrue(analytics().contains("name=Resume_I_Need_ShowMainPanelActivity"));
    }

    @Test
    public void disconnectAsksInADialogWithANativeAdThenShowsTheSummary() {
        start();
        main.connectButton.performClick();
        idle();
        // Marks the VPN connected directly, so the next click asks to disconnect instead of
        // connecting.
        settings.connectState = 1;
        main.connectButton.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        FrameLayout ad = main.dialogLayout.findViewById(R.id.fl_adplaceholder);
        assertTrue(((TextView) ad.findViewById(R.id.ad_headline)).getText().toString().startsWith("Headline"));
        // Cancel only closes the dialog; the tunnel keeps running.
        main.dialogLayout.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(d.e.b.d.g.a.running);
        // A second click opens the dialog again; its disconect button stops the VPN, stamps
        // disconnectTime and opens the summary.
        main.connectButton.performClick();
        main.dialogLayout.findViewById(R.id.disconect_button).performClick();
        assertEquals("No Connect", status());
        assertEquals(-1, settings.connectState);
        assertFalse(d.e.b.d.g.a.running);
        assertTrue(settings.disconnectTime > 0);
        assertEquals(DisVPNUIActivity.class, next());
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainShowsServerAndStateAndNavigates() {
        // Index 7 is the FR server, and a stored state 0 shows the connecting look before any
        // click.
        settings.curVpnIndex = 7;
        settings.connectState = 0;
        start();
        assertEquals("FR", ((TextView) main.findViewById(R.id.select_vpn_ca_txt)).getText().toString());
        assertEquals(R.drawable.fr, look(main.findViewById(R.id.select_vpn_ca_img)));
        assertEquals("Connectting", status());
        assertEquals(R.drawable.connectting_icon, look(main.connectButton));
        assertTrue(((FrameLayout) main.findViewById(R.id.fl_adplaceholder)).getChildCount() == 1);
        settings.connectState = 1;
        // Each start() makes a new screen that reads connectState afresh.
        start();
        assertEquals("Connected", status());
        assertEquals(R.drawable.connect_succ_btn, look(main.connectButton));
        main.findViewById(R.id.main_helpImgBtn).performClick();
        assertNull(next());
        // Buttons and the screens they open are paired by index; each button needs a fresh screen
        // because each click finishes the one it is on.
        int[] buttons = {R.id.main_menuImgBtn, R.id.main_vipImgBtn, R.id.main_locationImgBtn, R.id.select_vpn_btn, R.id.open_vip_btn};
        Class<?>[] screens = {SettingPanelActivity.class, OpenVipPanelActivity.class, LocationPanelActivity.class,
                SelectVpnPanelActivity.class, BuyVipPanelActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            start();
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], next());
            assertTrue(main.isFinishing());
        }
    }
}
