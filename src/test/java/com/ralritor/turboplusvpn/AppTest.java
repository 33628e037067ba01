/*
 * Robolectric tests of MyApplication's startup and its app-wide pieces. Settings come from the
 * VpnSettings singleton, and restart clears it and calls onCreate again to reload from saved
 * preferences. Connection-state broadcasts are sent locally, and the test registers itself on the
 * default EventBus to collect ConnectEvent and TrafficEvent posts in order. Analytics output is
 * read through TestSupport. Other tests cover the AppManager up arrow, the install referrer
 * receiver and the logged event bundle.
 */
package com.ralritor.turboplusvpn;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralritor.turboplusvpn.ui.NativeAllPanelActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.analytics.AnalyticsLogger;
import app.vpn.client.util.TimeUtil;
import app.vpn.client.util.VpnSettings;
import app.vpn.core.event.ConnectEvent;
import app.vpn.core.event.TrafficEvent;

import static com.ralritor.turboplusvpn.TestSupport.analytics;
import static com.ralritor.turboplusvpn.TestSupport.idle;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The Robolectric application, already created once before each test runs.
     */
    final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Collected event values: one Boolean per ConnectEvent and one "type:download/upload" string
     * per TrafficEvent.
     */
    final List<Object> events = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Subscribe
    public void onConnect(ConnectEvent event) {
        events.add(event.success);
    }

    @Subscribe
    public void onTraffic(TrafficEvent event) {
        events.add(event.type + ":" + event.download + "/" + event.upload);
    }

    // Starts the app again over the preferences saved so far.
    VpnSettings restart() {
        // Clearing the singleton makes getInstance build a new VpnSettings, so onCreate loads it
        // from preferences instead of reusing the one in memory.
        VpnSettings.instance = null;
        app.onCreate();
        return VpnSettings.getInstance();
    }

    @Test
    public void startReadsDefaultsSetsUpServicesAndShowsAnInterstitialOnForeground() throws Exception {
        VpnSettings settings = VpnSettings.getInstance();
        // Defaults on a first start: index 1, state -1, first-open set and click counters at 0.
        assertEquals(1, settings.curVpnIndex);
        assertEquals(-1, settings.connectState);
        assertTrue(settings.isFirstOpen);
        assertEquals(0, settings.amInterstitialClickTime + settings.fbNativeClickTime);
        assertTrue(e.a.a.i.t.i.isAlive());
        idle();
        Thread.sleep(200);
        assertTrue(new File(app.getCacheDir(), "vpnlog.txt").exists());
        assertTrue(analytics().contains("On_Load_I_Succ"));
        // Starting an activity brings the app to the foreground, where the interstitial loaded at
        // start is expected to be shown.
        Robolectric.buildActivity(NativeAllPanelActivity.class).setup();
        idle();
        assertTrue(analytics().contains("name=showInterstitialAd_succ"));
        assertTrue(analytics().contains("name=On_Show_I_Succ"));
    }

    @Test
    public void adMobCountersResetOnlyOnANewUtcDayAndSavedFieldsComeBack() {
        VpnSettings settings = VpnSettings.getInstance();
        settings.curVpnIndex = 7;
        settings.isFirstOpen = false;
        settings.connectState = 1;
        settings.amInterstitialClickTime = 2;
        settings.amUnifiedNativeClickTime = 3;
        settings.fbInterstitialClickTime = 4;
        settings.fbNativeBannerClickTime = 5;
        settings.fbNativeClickTime = 6;
        // updateTime is set to now in seconds, so the first restart keeps every counter.
        settings.updateTime = TimeUtil.currentTimeSeconds();
        settings.saveSettings();
        settings = restart();
        assertEquals(7, settings.curVpnIndex);
        assertFalse(settings.isFirstOpen);
        assertEquals(1, settings.connectState);
        assertEquals("2 3 4 5 6", settings.amInterstitialClickTime + " " + settings.amUnifiedNativeClickTime + " "
                + settings.fbInterstitialClickTime + " " + settings.fbNativeBannerClickTime + " " + settings.fbNativeClickTime);
        // Moving updateTime back one day (86400 s) makes the next start see a new UTC day: only
        // the two AdMob counters reset to 0, and the three others stay.
        settings.updateTime -= 86400;
        settings.saveSettings();
        settings = restart();
        assertEquals("0 0 4 5 6", settings.amInterstitialClickTime + " " + settings.amUnifiedNativeClickTime + " "
                + settings.fbInterstitialClickTime + " " + settings.fbNativeBannerClickTime + " " + settings.fbNativeClickTime);
    }

    void broadcast(Intent intent) {
        // Every broadcast uses the connectionState action and is followed by idle, so receivers
        // and subscribers run before the asserts.
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent.setAction("connectionState"));
        idle();
    }

    @Test
    public void vpnStateBroadcastsSetTheFlagAndPostConnectAndTrafficEvents() {
        EventBus.getDefault().register(this);
        VpnSettings settings = VpnSettings.getInstance();
        // CONNECTED sets vpnConnected and posts a success ConnectEvent, then one TrafficEvent per
        // direction: type 0 carries byteIn with upload "0", and type 1 carries byteOut with
        // download "0".
        broadcast(new Intent().putExtra("state", "CONNECTED").putExtra("byteIn", "10 kB").putExtra("byteOut", "2 kB"));
        assertTrue(settings.vpnConnected);
        assertEquals("[true, 0:10 kB/0, 1:0/2 kB]", events.toString());
        events.clear();
        // WAIT leaves the flag set and posts only traffic, with the missing byte extras coming
        // through as a single space.
        broadcast(new Intent().putExtra("state", "WAIT"));
        assertTrue(settings.vpnConnected);
        assertEquals("[0: /0, 1:0/ ]", events.toString());
        events.clear();
        // DISCONNECTED clears the flag and posts a failed ConnectEvent first; Auto_Connect_WAIT is
        // checked in the analytics log after all three broadcasts.
        broadcast(new Intent().putExtra("state", "DISCONNECTED"));
        assertFalse(settings.vpnConnected);
        assertEquals("", settings.vpnService.H);
        assertEquals(false, events.get(0));
        assertTrue(analytics().contains("name=Auto_Connect_WAIT"));
    }

    @Test
    public void appManagerHasAnUpArrowThatFinishesIt() {
        // setup drives AppManager to resumed; its action bar must show the up arrow, and selecting
        // android.R.id.home must be handled and finish the activity.
        AppManager manager = Robolectric.buildActivity(AppManager.class).setup().get();
        idle();
        ActionBar bar = manager.getActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(manager.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(manager.isFinishing());
    }

    @Test
    public void installReferrerReceiverIsRegisteredAndHandlesEachBroadcast() {
        // Limited to the app's own package, so the manifest lookup finds this app's receiver
        // first.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        assertEquals(InstallReferrerReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(referrer, 0).get(0).activityInfo.name);
        InstallReferrerReceiver receiver = new InstallReferrerReceiver();
        // Install, add and remove broadcasts, and then a referrer broadcast with a utm extra, must
        // all be handled without throwing; nothing else is asserted.
        for (String action : new String[]{Intent.ACTION_PACKAGE_INSTALL, Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED}) {
            receiver.onReceive(app, new Intent(action, Uri.parse("package:com.example")));
        }
        receiver.onReceive(app, referrer.putExtra("referrer", "utm_source=test"));
    }

    @Test
    public void analyticsSendsNameActionAndContentType() {
        AnalyticsLogger.getInstance().logEvent("Tap", "connect");
        // The lookaheads require item_id, item_name and content_type=image all inside the same
        // Bundle braces, in any order; the first argument to logEvent serves as both name and
        // item_id.
        assertTrue(analytics().matches("(?s).*name=Tap, params=Bundle\\[\\{(?=[^}]*item_id=Tap)(?=[^}]*item_name=connect)(?=[^}]*content_type=image).*"));
    }
}
