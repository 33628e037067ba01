/*
 * Runs the splash screen from the launcher intent and follows where it leads. afterConsent()
 * answers the consent request the splash starts, advances 2 s of looper time for the logo fade,
 * then polls in real time, 60 times 100 ms, for the next screen's short class name, or null. Tests
 * cover first and later opens, refused consent, a blocked region answered by a local HTTP server,
 * and interstitials on returns.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralritor.turboplusvpn.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;

import app.vpn.client.util.VpnSettings;
import app.vpn.core.ReferrerHolder;

import static com.ralritor.turboplusvpn.TestSupport.analytics;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    final Application app = RuntimeEnvironment.getApplication();
    final VpnSettings settings = VpnSettings.getInstance();
    ActivityController<LoadingPanelActivity> controller;
    LoadingPanelActivity splash;

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        TestSupport.reset();
    }

    void start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(LoadingPanelActivity.class, launch).setup();
        splash = controller.get();
    }

    // Answers the consent request, lets the logo fade run out and waits up to 6 s for the next screen.
    String afterConsent(int result) throws Exception {
        // The consent request is the first activity the splash starts; receiveResult feeds the
        // answer to its onActivityResult.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), result, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 60; i++) {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                // The name relative to the package, e.g. .ui.TramsPanelActivity.
                return next.getComponent().getShortClassName();
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void consentStartsTheChosenServerThenTheTermsShowOnAFirstOpen() throws Exception {
        start();
        controller.pause().stop().restart().resume(); // leaving and coming back still hears the connect result
        assertEquals(".ui.TramsPanelActivity", afterConsent(Activity.RESULT_OK));
        assertNotNull(splash.loadingImageView.getAnimation()); // cleared on the main thread
        // The clearing arrives on the main looper shortly after; the sleep lets it be posted and
        // the idle runs it.
        Thread.sleep(100);
        TestSupport.idle();
        assertNull(splash.loadingImageView.getAnimation());
        // remoteHost must appear on a remote line of the chosen server's asset config, followed by
        // a space.
        String config = new String(app.getAssets().open(settings.getAssetConfig().fileName).readAllBytes());
        assertTrue(d.e.b.d.g.a.running);
        assertTrue(config.contains("remote " + d.e.b.d.g.a.remoteHost + " "));
        assertTrue(settings.connectTime > 0 && settings.lastConnectTime > 0 && settings.connectSuccessTime > 0);
        assertNotNull(ReferrerHolder.getInstance().referrerClient);
    }

    @Test
    public void refusedConsentStillLeadsToTheMainScreen() throws Exception {
        // Not a first open, so the splash goes to main rather than terms.
        settings.isFirstOpen = false;
        start();
        assertEquals(".ui.MainPanelActivity", afterConsent(Activity.RESULT_CANCELED));
        assertFalse(d.e.b.d.g.a.running);
        // Refusing consent stamps no connect time.
        assertEquals(0, settings.connectTime);
    }

    @Test
    public void aBlockedRegionShowsThePolicyAndStaysOnTheSplash() throws Exception {
        // An array, so the handler lambda sees the delay changed for the second run.
        int[] delay = {0};
        // Binds on the loopback port named by http.proxyPort, so requests sent through that proxy
        // port get this answer; Integer.getInteger gives null when the property is unset, and the
        // unboxing then throws.
        HttpServer lookup = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        lookup.createContext("/", exchange -> {
            try {
                Thread.sleep(delay[0]);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body = "{\"country\":\"China\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        lookup.start();
        try {
            start();
            // Waits up to 5 s, 50 times 100 ms, for the lookup to show a dialog.
            for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(100);
            }
            assertEquals("Policy", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
            assertNull(afterConsent(Activity.RESULT_OK));
            // an answer that comes after the logo fade, before the 3 s start, blocks as well
            controller.pause().stop().destroy();
            // Second run: each lookup answer now waits 1 s.
            delay[0] = 1000;
            start();
            assertNull(afterConsent(Activity.RESULT_OK));
            assertFalse(splash.policyAllowed);
        } finally {
            // Stops at once so the port is free for later tests.
            lookup.stop(0);
        }
    }

    @Test
    public void everySecondReturnShowsAnInterstitial() {
        start();
        for (int i = 0; i < 4; i++) {
            controller.pause().resume();
        }
        // Four returns, every second one showing an interstitial, give two events; splitting on
        // the event name then yields three pieces.
        assertEquals(3, analytics().split("name=Resume_I_Need_ShowLoadingPanelActivity").length);
    }
}
