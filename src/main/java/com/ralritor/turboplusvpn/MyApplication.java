/*
 * Sets up process-wide state when the app starts, and turns VPN status broadcasts into analytics
 * events, a shared connected flag and EventBus posts. onCreate fills the VpnSettings singleton
 * from the "data" preferences, hooks up Firebase analytics, registers a local receiver for
 * "connectionState", starts a log-writer thread and initialises ads. It then counts started
 * activities so an interstitial is shown whenever that count rises from zero. Each broadcast
 * passes its "state" extra to onVpnStateChanged and its byte counts to postTrafficStats, which
 * screens such as ConnectSuccPanelActivity receive as TrafficEvent. The preferences and editor
 * must be assigned before any VpnSettings field below is read from them.
 */
package com.ralritor.turboplusvpn;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c.w.s;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdManager;
import app.ads.AdapterStatusLogger;
import app.ads.analytics.AnalyticsLogger;

import app.common.ui.res.util.ResourceUtil;
import app.vpn.core.event.ConnectEvent;
import app.vpn.core.event.TrafficEvent;
import app.vpn.client.util.TimeUtil;
import app.vpn.client.util.VpnSettings;

import e.a.a.i.j;
import e.a.a.i.t;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {
    // activity数量计数
    public int activityCount = 0;
    public final String className = MyApplication.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        // VpnSettings loads its flags through ResourceUtil.
        ResourceUtil.context = this;
        s.q(this, new d.e.b.d.a.t.c_2() {
            @Override
            public void a(d.e.b.d.a.t.b_2 initializationStatus) {
            }
        });
        VpnSettings settings = VpnSettings.getInstance();
        // Every field below is read from this one private preferences file, and the editor created
        // next writes to the same store.
        settings.prefs = getSharedPreferences("data", MODE_PRIVATE);
        settings.editor = settings.prefs.edit();
        // Defaults apply on first run: server index 1, first-open true, connect state -1 and zero
        // click counts.
        settings.curVpnIndex = settings.prefs.getInt("curVpnIndex", 1);
        settings.isFirstOpen = settings.prefs.getBoolean("isFirstOpen", true);
        settings.connectState = settings.prefs.getInt("connectState", -1);
        settings.amInterstitialClickTime = settings.prefs.getInt("amIerstitialClickTime", 0);
        settings.amUnifiedNativeClickTime = settings.prefs.getInt("amUnifiedNativeClickTime", 0);
        settings.fbInterstitialClickTime = settings.prefs.getInt("fbIerstitialClickTime", 0);
        settings.fbNativeClickTime = settings.prefs.getInt("fbNativeClickTime", 0);
        settings.fbNativeBannerClickTime = settings.prefs.getInt("fbNativeBannerClickTime", 0);
        // If no updateTime was stored, the default is the current time, so the day check below
        // sees the same day and nothing is reset on first run.
        settings.updateTime = settings.prefs.getInt("updateTime", TimeUtil.currentTimeSeconds());
        // 跨天后重置admob点击次数
        if (settings.updateTime / 86400 != TimeUtil.currentTimeSeconds() / 86400) {
            settings.amInterstitialClickTime = 0;
            settings.amUnifiedNativeClickTime = 0;
        }

        // Firebase数据
        AnalyticsLogger.getInstance().firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // local broadcast
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver,
                new IntentFilter("connectionState"));
        // vpn state
        onVpnStateChanged(VpnSettings.getInstance().vpnService.H);

        // 日志文件写入线程
        File cacheDir = getCacheDir();
        // start() has to run before getLooper(), which returns null for a thread that is not
        // alive; handler messages then run on this thread instead of the main one.
        t.i = new HandlerThread("LogFileWriter", 1);
        t.i.start();
        t.s = new j(t.i.getLooper());
        // The cache directory goes to that handler as the object of message 102.
        Message message = t.s.obtainMessage(102, cacheDir);
        t.s.sendMessage(message);

        // AdMob
        AdManager adManager = AdManager.getInstance();
        s.q(this, new AdapterStatusLogger(adManager));
        adManager.init(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Log.i(className, "onActivityCreated"+activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.i(className, "onActivityStarted"+activity);
                // Android starts the new activity before stopping the old one, so moving between
                // screens keeps the count above zero; zero here means the app is coming to the
                // foreground, at cold start or after all activities were stopped, so the
                // interstitial shows once per return.
                if(activityCount == 0){
                    Log.i(className, "onActivityCreated settings activity");
                    AdManager.getInstance().showInterstitial(activity, null);
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i(className, "onActivityResumed"+activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i(className, "onActivityPaused"+activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.i(className, "onActivityStopped"+activity);
                // Pairs with the increment in onActivityStarted; reaching zero marks the whole app
                // as backgrounded.
                activityCount--;
                if(activityCount == 0){
                    Log.i(className, "onActivityStopped application background");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Log.i(className, "onActivitySaveInstanceState"+activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.i(className, "onActivityDestroyed"+activity);
            }
        });
    }

    public void checkKnownState(String state) {
        if (state.equals("connect") || state.equals("connecting") || state.equals("connected")
                || state.equals("tryDifferentServer") || state.equals("loading")
                || state.equals("invalidDevice") || state.equals("authenticationCheck")) {
            if (state.equals("connecting")) {
            } else if (state.equals("connected")) {
            }
        }
    }

    public void postTrafficStats(String download, String upload) {
        // Each value travels in its own event: type 0 carries the download text and type 1 the
        // upload text, with "0" filling the unused field, and subscribers choose the field by
        // type.
        EventBus.getDefault().post(new TrafficEvent(0, download, "0"));
        EventBus.getDefault().post(new TrafficEvent(1, "0", upload));
    }

    public BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State handling and traffic posting sit in separate try blocks, so a failure in one
            // still lets the other run.
            try {
                onVpnStateChanged(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // Missing extras become a single space, so subscribers set blank text instead of
                // null.
                if (byteIn == null) byteIn = " ";
                if (byteOut == null) byteOut = " ";
                postTrafficStats(byteIn, byteOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 处理VPN状态广播：上报状态并同步连接标志
    public void onVpnStateChanged(String state) {
        // A null state still gets this event, with "null" appended by string concatenation; the
        // null check below is needed because a switch on a null String throws
        // NullPointerException.
        AnalyticsLogger.getInstance().logEvent("Auto_ConnectState", "链接vpn状态" + state);
        if (state != null) {
            switch (state) {
                case "CONNECTED":
                    AnalyticsLogger.getInstance().logEvent("ConnectSucc", "自动链接vpn成功");
                    // The flag and the event are set together, so listeners and later reads of
                    // vpnConnected agree.
                    VpnSettings.getInstance().vpnConnected = true;
                    EventBus.getDefault().post(new ConnectEvent(true));
                    checkKnownState("connected");
                    break;
                case "DISCONNECTED":
                    checkKnownState("connect");
                    AnalyticsLogger.getInstance().logEvent("Connect_DISCONNECTED", "链接vpn失败" + state);
                    VpnSettings.getInstance().vpnService.H = "";
                    VpnSettings.getInstance().vpnConnected = false;
                    EventBus.getDefault().post(new ConnectEvent(false));
                    break;
                case "RECONNECTING":
                    AnalyticsLogger.getInstance().logEvent("Auto_Connect_RECONNECTING", "链接vpn失败" + state);
                    checkKnownState("connecting");
                    break;
                case "AUTH":
                    AnalyticsLogger.getInstance().logEvent("Auto_Connect_AUTH", "链接vpn失败" + state);
                    break;

                case "WAIT":
                    AnalyticsLogger.getInstance().logEvent("Auto_Connect_WAIT", "链接vpn失败" + state);
                    break;
                case "NONETWORK":
                    AnalyticsLogger.getInstance().logEvent("Auto_Connect_NONETWORK", "链接vpn失败" + state);
                    break;
                default:
                    // Any state not listed above, including an empty string, is logged as a
                    // failure.
                    AnalyticsLogger.getInstance().logEvent("Auto_ConnectFail", "链接vpn失败" + state);
                    break;
            }
        }
    }


}
