/*
 * Gives tests shared helpers: reset() clears static singletons so each test starts from fresh
 * state, analytics() joins the messages logged under the FirebaseAnalytics tag one per line, and
 * idle() runs the main looper's pending tasks.
 */
package com.ralritor.turboplusvpn;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import app.ads.AdManager;
import app.ads.analytics.AnalyticsLogger;
import app.vpn.client.util.VpnSettings;
import app.vpn.core.ActivityTracker;
import app.vpn.core.ReferrerHolder;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app keeps its state in singletons that outlive a Robolectric test, while MyApplication
 * starts anew for each: tests call reset() in @After so the next start reads fresh state.
 */
public class TestSupport {
    public static void reset() throws Exception {
        VpnSettings.instance = null;
        AdManager.instance = null;
        AnalyticsLogger.instance = null;
        ActivityTracker.instance = null;
        ReferrerHolder.instance = null;
        d.e.b.d.g.a.running = false;
        // Drops any load failures a test queued with failNextLoads.
        c.w.s.failNextLoads(0);
        // These libraries keep their default instance in a private static field, so it is cleared
        // by reflection; a renamed field throws NoSuchFieldException.
        clear(EventBus.class, "defaultInstance");
        clear(LocalBroadcastManager.class, "mInstance");
    }

    static void clear(Class<?> type, String singleton) throws Exception {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static String analytics() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * Runs only tasks already due; it does not advance the looper clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
