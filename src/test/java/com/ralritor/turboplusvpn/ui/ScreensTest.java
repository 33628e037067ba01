/*
 * Covers the screens around the main one, each opened with start(), which builds the activity
 * named in an intent's component, records its controller for tearDown and idles the main looper.
 * show() makes the intent those screens get with isShow true; next() pops the next started intent
 * and checks its target, and main() also checks the isShow flag on the way back to
 * MainPanelActivity. Shared state sits in the VpnSettings singleton and the ActivityTracker list,
 * which tests read directly and TestSupport.reset() clears after each test.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ralritor.turboplusvpn.R;
import com.ralritor.turboplusvpn.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.vpn.client.util.TimeUtil;
import app.vpn.client.util.VpnSettings;
import app.vpn.core.ActivityTracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    final Context app = RuntimeEnvironment.getApplication();
    final List<ActivityController<?>> open = new ArrayList<>();
    /**
     * The controller built most recently, for lifecycle steps on the current screen after start().
     */
    ActivityController<?> last;

    @After
    public void tearDown() throws Exception {
        // destroying cancels the screens' real 10 s ad timers before the next test
        for (ActivityController<?> c : open) c.destroy();
        TestSupport.reset();
    }

    Activity start(Intent i) throws Exception {
        last = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
        open.add(last);
        TestSupport.idle();
        return (Activity) last.get();
    }

    Intent show(Class<?> c) {
        return new Intent(app, c).putExtra("isShow", true);
    }

    /**
     * Fails with a NullPointerException when nothing was started; each call removes one intent
     * from the queue.
     */
    Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    Intent main(Activity a) {
        Intent i = next(a, MainPanelActivity.class);
        assertTrue(i.getBooleanExtra("isShow", false));
        return i;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static VpnSettings vs() {
        return VpnSettings.getInstance();
    }

    @Test
    public void serverListChecksSavedIndexAndPickAsksMainToConnect() throws Exception {
        // Index 5 checks the JP Tokyo1 button; the UK ld6 button clicked below is index 6.
        vs().curVpnIndex = 5;
        Activity a = start(show(SelectVpnPanelActivity.class));
        assertEquals(R.id.select_jp_tky1_rBtn, ((RadioGroup) a.findViewById(R.id.select_vpn_radio_group)).getCheckedRadioButtonId());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(-1, vs().connectState);
        a.findViewById(R.id.select_uk_ld6_rBtn).performClick();
        assertEquals(6, vs().curVpnIndex);
        // connectTime is stamped at the pick, allowing up to 3 s for a slow run.
        assertTrue(TimeUtil.currentTimeSeconds() - vs().connectTime < 3);
        assertTrue(a.isFinishing());
        Intent i = main(a);
        assertTrue(i.getBooleanExtra("isConnectVpn", false));
        // Starting main with isConnectVpn begins connecting at once; VpnService.prepare keeps its
        // Robolectric default in this class, so main starts an activity for result with request
        // code 1.
        Activity m = start(i);
        assertEquals("Connectting", text(m, R.id.connect_vpn_text));
        assertEquals(0, vs().connectState);
        assertEquals(1, shadowOf(m).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void serverListReturnOpensMainWithoutConnecting() throws Exception {
        Activity a = start(show(SelectVpnPanelActivity.class));
        a.findViewById(R.id.select_vpn_return_btn).performClick();
        Intent i = main(a);
        assertFalse(i.hasExtra("isConnectVpn"));
        Activity m = start(i);
        // Without isConnectVpn, main stays on NoConnect and starts nothing.
        assertEquals("NoConnect", text(m, R.id.connect_vpn_text));
        assertEquals(-1, vs().connectState);
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    /**
     * LocalBroadcastManager delivers through a main-thread handler, so the idle is what runs the
     * screen's receiver.
     */
    void traffic(String in, String out) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("connectionState").putExtra("byteIn", in).putExtra("byteOut", out));
        TestSupport.idle();
    }

    @Test
    public void connectedShowsFlagAndLiveTrafficThenBackToMain() throws Exception {
        Activity a = start(show(ConnectSuccPanelActivity.class));
        // With the default server index the screen shows US.
        assertEquals("US", text(a, R.id.select_vpn_ca_txt));
        assertEquals(R.drawable.us, shadowOf(a.findViewById(R.id.connect_succ_ca_img).getBackground()).getCreatedFromResId());
        traffic("1.5 MB", "20 KB");
        assertEquals("1.5 MB", text(a, R.id.connect_succ_download_text));
        assertEquals("20 KB", text(a, R.id.connect_succ_upload_text));
        a.findViewById(R.id.connect_succ_back_btn).performClick();
        main(a);
        assertTrue(a.isFinishing());
        // Once stopped, the screen no longer updates: the later broadcast leaves 1.5 MB in place.
        last.pause().stop();
        traffic("9 MB", "9 KB");
        assertEquals("1.5 MB", text(a, R.id.connect_succ_download_text));
    }

    /**
     * Each call opens a new summary screen for a session of the given length in seconds.
     */
    String duration(int seconds) throws Exception {
        vs().connectTime = 1000;
        vs().disconnectTime = 1000 + seconds;
        return text(start(show(DisVPNUIActivity.class)), R.id.dis_time_text);
    }

    @Test
    public void disconnectSummaryFormatsDurationAndClosesToMain() throws Exception {
        // Negative lengths clamp to zero, 3725 s is 1 h 2 min 5 s, and hours have no fixed width,
        // so 360000 s shows 100 hours.
        assertEquals("Duration:  00:00:00", duration(0));
        assertEquals("Duration:  00:00:00", duration(-5));
        assertEquals("Duration:  01:02:05", duration(3725));
        assertEquals("Duration:  10:10:10", duration(36610));
        assertEquals("Duration:  100:00:00", duration(360000));
        Activity a = (Activity) last.get();
        a.findViewById(R.id.closeBtn).performClick();
        main(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void mapMarksSydneyAndReturnLeavesTrackerOnly() throws Exception {
        Activity a = start(show(LocationPanelActivity.class));
        SupportMapFragment f = (SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.google_map);
        // One marker at -34, 151 with the camera on it; a delta of 0 asks for exact values.
        assertEquals(1, f.map.markers.size());
        Marker m = f.map.markers.get(0);
        assertEquals("Marker in Sydney", m.title);
        assertEquals(-34, m.position.latitude, 0);
        assertEquals(151, m.position.longitude, 0);
        assertEquals(-34, f.map.cameraTarget.latitude, 0);
        assertEquals(151, f.map.cameraTarget.longitude, 0);
        a.findViewById(R.id.location_return_btn).performClick();
        main(a);
        // This screen is not finishing after return; it only leaves ActivityTracker's list.
        assertFalse(a.isFinishing());
        assertFalse(ActivityTracker.getInstance().activities.contains(a));
    }

    @Test
    public void settingsRowsOpenStoreAccountAndClose() throws Exception {
        Activity a = start(new Intent(app, SettingPanelActivity.class));
        // Each of these six rows opens the store page through an implicit view intent.
        for (int id : new int[]{R.id.utp_text_btn, R.id.spa_text_btn, R.id.fas_text_btn, R.id.tyf_text_btn, R.id.au_text_btn, R.id.pp_text_btn}) {
            a.findViewById(id).performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.app", i.getDataString());
        }
        // Close returns to main; the account row then opens the account screen with isShow true.
        a.findViewById(R.id.setting_close_btn).performClick();
        main(a);
        a.findViewById(R.id.ma_text_btn).performClick();
        assertTrue(next(a, AccountPanelActivity.class).getBooleanExtra("isShow", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void accountShowsNativeAdAndBackToSettings() throws Exception {
        Activity a = start(show(AccountPanelActivity.class));
        ViewGroup ad = a.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, ad.getChildCount());
        // The headline carries the ad unit id from the nativeAd_ID_Admob1 string.
        assertEquals("Headline " + a.getString(R.string.nativeAd_ID_Admob1), ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        a.findViewById(R.id.account_back_btn).performClick();
        assertTrue(next(a, SettingPanelActivity.class).getBooleanExtra("isShow", false));
        assertTrue(a.isFinishing());
    }

    /**
     * Opens a VIP screen, clicks each button in idle expecting nothing to start and the screen to
     * stay, then uses back, which must return to main and finish.
     */
    void vip(Class<?> c, int back, int... idle) throws Exception {
        Activity a = start(show(c));
        for (int id : idle) a.findViewById(id).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        a.findViewById(back).performClick();
        main(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void vipScreensOnlyGoBackToMain() throws Exception {
        vip(BuyVipPanelActivity.class, R.id.buy_vip_back_btn, R.id.buy_vip_free_btn1, R.id.buy_vip_free_btn2, R.id.buy_vip_free_btn);
        vip(OpenVipPanelActivity.class, R.id.open_vip_back_btn, R.id.open_vip_free_btn);
    }

    Intent terms() {
        return new Intent(app, TramsPanelActivity.class).putExtra("isShow", false);
    }

    @Test
    public void termsLinkAndAcceptSavedOnStop() throws Exception {
        Activity a = start(terms());
        TextView t = a.findViewById(R.id.trams_text);
        assertEquals("https://vpn-terms.example/terms", ((Spanned) t.getText()).getSpans(0, t.length(), URLSpan.class)[0].getURL());
        assertTrue(t.getMovementMethod() instanceof LinkMovementMethod);
        a.findViewById(R.id.trams_accept_btn).performClick();
        main(a);
        assertTrue(a.isFinishing());
        // The isFirstOpen flag reaches the data preferences only once the screen stops; the
        // default true in getBoolean makes the check prove a stored false.
        last.pause().stop();
        assertFalse(app.getSharedPreferences("data", 0).getBoolean("isFirstOpen", true));
    }

    @Test
    public void termsCloseFinishesEveryTrackedScreen() throws Exception {
        // Settings opens first, so closing terms must also finish a screen other than itself.
        Activity s = start(new Intent(app, SettingPanelActivity.class)), a = start(terms());
        a.findViewById(R.id.trams_close_btn).performClick();
        assertTrue(s.isFinishing() && a.isFinishing());
        assertTrue(ActivityTracker.getInstance().activities.isEmpty());
        // Closing without accepting leaves isFirstOpen true.
        assertTrue(vs().isFirstOpen);
    }

    @Test
    public void fullScreenAdCloseRestartsCurrentScreen() throws Exception {
        // Two screens are tracked before the ad; closing it restarts the latest, Settings, not the
        // first, OpenVip.
        start(show(OpenVipPanelActivity.class));
        start(new Intent(app, SettingPanelActivity.class));
        Activity n = start(new Intent(app, NativeAllPanelActivity.class));
        n.findViewById(R.id.native_close_btn).performClick();
        next(n, SettingPanelActivity.class);
        assertTrue(n.isFinishing());
    }
}
