/*
 * Shows a splash screen that gets VPN consent, starts the connect step once consent is recorded,
 * and checks the device's country in the background. onCreate starts a thread that looks up the
 * country and may clear policyAllowed. It then asks VpnService for consent and either waits for
 * onActivityResult or goes straight to loadAssetConfig and startLoadingAnimations. When the logo
 * fade ends, a one-second poll waits for the permission flag in VpnSettings and then hands off to
 * LoadingTimerTask after three seconds. ConnectEvent results arrive over EventBus and record
 * connect times, and registration is dropped in onStop and restored in onResume.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralritor.turboplusvpn.R;

import app.vpn.core.ActivityTracker;
import app.vpn.core.ReferrerCallback;
import app.vpn.core.ReferrerHolder;
import app.vpn.core.event.ConnectEvent;
import app.vpn.client.model.AssetConfig;
import app.vpn.client.ui.LoadingTimerTask;
import app.vpn.client.util.AdHelper;
import app.vpn.client.util.TimeUtil;
import app.vpn.client.util.VpnSettings;

import app.ads.analytics.AnalyticsLogger;

import com.android.installreferrer.api.InstallReferrerClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoadingPanelActivity extends Activity {

    public final String tag = LoadingPanelActivity.class.getSimpleName();
    public static final int INITIAL_STATE = 0;
    public ImageView loadingImageView;
    /**
     * Set only while polling for the permission flag. The poll sets it back to null after
     * scheduling the start, and onStop and onDestroy cancel it if it is still set.
     */
    public Timer connectTimer;

    /**
     * Lets onResume ignore the resume that follows onCreate, so the interstitial logic only runs
     * when the user comes back to this screen.
     */
    public boolean firstResume = true;
    // Cleared when the device is in a region where the service is not offered.
    public volatile boolean policyAllowed = true;

    /**
     * Zero until onCreate stores the current time, which is then logged with the auto-connect
     * event.
     */
    public int startConnectTime = INITIAL_STATE;

    /**
     * The connect polling starts only when the logo fade ends. A region block set before then
     * stops it, and LoadingTimerTask checks again for a block set after the timer has started.
     */
    public final void startLoadingAnimations() {
        ImageView logoImageView = findViewById(R.id.rushvpn_logo);
        Animation logoAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_animation);
        logoImageView.startAnimation(logoAnim);

        loadingImageView = findViewById(R.id.loadingImage);
        Animation imgAnim= AnimationUtils.loadAnimation(this, R.anim.rotaterepeat);
        loadingImageView.startAnimation(imgAnim);

        logoAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Read on the main thread while the lookup thread writes it, which is why the
                // field is volatile. If the lookup has not finished yet, polling starts anyway.
                if (!policyAllowed) {
                    return;
                }

                // Poll every second until the VPN permission is granted, then start after a delay.
                connectTimer = new Timer();
                TimerTask connectTimerTask = new TimerTask() {
                    @Override
                    public void run() {

                        // Runs on the timer's own thread. Once the flag is set, a separate
                        // one-shot timer runs LoadingTimerTask after 3000 ms, and that task is
                        // given the activity and its own timer.
                        if (VpnSettings.getInstance().getPermissionGranted()) {
                            Timer startTimer = new Timer();
                            startTimer.schedule(new LoadingTimerTask(LoadingPanelActivity.this, LoadingPanelActivity.this, startTimer), 3000);

                            // Cancelling from inside the task stops later runs, so the start is
                            // scheduled only once. Nulling the field makes onStop and onDestroy
                            // skip it.
                            connectTimer.cancel();
                            connectTimer = null;
                        }
                    }
                };

                // The first check runs at once, then every 1000 ms until the flag is seen.
                connectTimer.schedule(connectTimerTask, 0, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Reads the whole asset named by the stored AssetConfig into one string and passes it, with
     * the config's country, username and password, to d.e.b.d.g.a.B0. An IOException or
     * RemoteException is only printed, so nothing is passed when the read fails.
     */
    public final void loadAssetConfig() {
        try {
            AssetConfig config = VpnSettings.getInstance().getAssetConfig();

            InputStream is = getAssets().open(config.fileName);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            String str;

            StringBuilder builder = new StringBuilder();

            str = reader.readLine();
            while (str != null) {
                // Each line gets a newline back, so the lines "a" and "b" become "a\nb\n", and a
                // file with no final newline still ends with one.
                builder.append(str + "\n");
                str = reader.readLine();
            }

            reader.readLine();
            reader.close();
            d.e.b.d.g.a.B0(this, builder.toString(), config.country, config.username, config.password);
        } catch (IOException | RemoteException ioException) {
            ioException.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes back only when the user accepted the system VPN consent dialog, and the
        // config is loaded only in that case.
        if (resultCode == RESULT_OK) {

            AnalyticsLogger.getInstance().logEvent("Auto_Permission_granted","vpn同意协议");

            loadAssetConfig();
        }else{
            AnalyticsLogger.getInstance().logEvent("Auto_Permission_Deny","vpn拒绝协议");
        }

        // Runs for either result. The flag is set right after the animations begin, well before
        // the fade ends and its poll starts.
        startLoadingAnimations();

        VpnSettings.getInstance().setPermissionGranted(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_panel_layout);

        ActivityTracker.getInstance().addActivity(this);

        EventBus.getDefault().register(this);

        // Look up the device's country and block use in restricted regions.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure, such as a connect timeout after 5000 ms, bad JSON or a missing
                    // country field, lands in the catch below and leaves policyAllowed true.
                    URL httpurl = new URL("http://ip-api.com/json");
                    HttpURLConnection httpConn = (HttpURLConnection) httpurl.openConnection();
                    httpConn.setConnectTimeout(5000);
                    httpConn.setUseCaches(false);
                    httpConn.connect();

                    InputStream is = httpConn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    String str;
                    int code = httpConn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        StringBuffer buffer = new StringBuffer();
                        // Lines are joined without separators, which is enough for the single JSON
                        // object parsed next.
                        while ((str = reader.readLine()) != null) {
                            buffer.append(str);
                        }
                        reader.close();
                        httpConn.disconnect();


                        String respStr = buffer.toString();
                        JSONObject responseJson = new JSONObject(respStr);
                        String country = responseJson.getString("country");

                        AnalyticsLogger.getInstance().logEvent("country:" + country ,"国家:" + country);
                        // An exact, case-sensitive match on the returned country name, so any
                        // other value or spelling passes.
                        if (country.equals("China") || country.equals("Turkmenistan")) {
                            AnalyticsLogger.getInstance().logEvent("no_limit_country","没有限制国家:" + country);
                            // Cleared before the dialog is shown, so a fade ending after this
                            // point never starts polling. A poll that is already running is
                            // checked by LoadingTimerTask.
                            policyAllowed = false;
                            // The dialog is built on this worker thread, so the thread first gets
                            // a Looper. loop() then blocks the thread while it runs, keeping the
                            // non-cancelable dialog alive.
                            Looper.prepare();
                            new AlertDialog.Builder(LoadingPanelActivity.this)
                                    .setTitle("Policy")
                                    .setMessage("This service is not available in the region for policy reasons")
                                    .setCancelable(false)
                                    .show();
                            Looper.loop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        startConnectTime = TimeUtil.currentTimeSeconds();
        AnalyticsLogger.getInstance().logEvent("Auto_OnConnectVpn","自动链接vpn,startConnectTime:" + startConnectTime);


        // prepare returns an Intent when the user must still consent to this app acting as a VPN,
        // and null when consent is already held. Request code 1 sends the answer to
        // onActivityResult.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            startActivityForResult(intent, 1);
        } else {
            // Consent is already held, so this takes the same steps as a granted result, except
            // that here the config loads last.
            startLoadingAnimations();
            VpnSettings.getInstance().setPermissionGranted(true);
            loadAssetConfig();
        }

        int loadHintFlag = AdHelper.DEFAULT_FLAG;
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();

        // Reopen the install referrer connection to fetch the referrer.
        ReferrerHolder referrerHolder = ReferrerHolder.getInstance();
        // Ends any client left from an earlier launch before replacing it. ReferrerCallback
        // receives the holder so it can reach the new client.
        if (referrerHolder.referrerClient != null) {
            referrerHolder.referrerClient.endConnection();
            referrerHolder.referrerClient = null;
        }
        referrerHolder.referrerClient = InstallReferrerClient.newBuilder(currentActivity).build();
        referrerHolder.referrerClient.startConnection(new ReferrerCallback(referrerHolder));

        PackageManager pm = currentActivity.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(currentActivity.getPackageName(), 0);
            String installerPackageName = pm.getInstallerPackageName(applicationInfo.packageName);
            if (!"com.android.vending".equals(installerPackageName) && !VpnSettings.getInstance().isFirstRun) {
                loadHintFlag = 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This only stops the permission poll. A start timer already scheduled with
        // LoadingTimerTask is separate and is not cancelled here.
        if (connectTimer != null) {
            connectTimer.cancel();
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConnectEvent connectEvent) {
        // EventBus delivers this on the main thread. A success writes the current time into three
        // separate settings, while a failure is only logged.
        if(connectEvent.success){
            AnalyticsLogger.getInstance().logEvent("Auto_ConnectSucc","自动链接vpn成功");

            VpnSettings.getInstance().setConnectTime(TimeUtil.currentTimeSeconds());
            VpnSettings.getInstance().setLastConnectTime(TimeUtil.currentTimeSeconds());
            VpnSettings.getInstance().setConnectSuccessTime(TimeUtil.currentTimeSeconds());

        }else{
            AnalyticsLogger.getInstance().logEvent("Auto_ConnectFail","vpn链接失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again after onStop unregistered, so a later connect result still arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (firstResume) {
            firstResume = false;
        } else {
            // After the first resume, returns alternate through isFirstRun: one return clears it,
            // and the next shows the interstitial and sets it again. If the flag starts true, the
            // ad appears on the second, fourth, and later even-numbered returns.
            if(VpnSettings.getInstance().isFirstRun){
                VpnSettings.getInstance().setFirstRun(false);
            }else{
                AdHelper.showInterstitialOnResume(this);
                VpnSettings.getInstance().setFirstRun(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (connectTimer != null) {
            connectTimer.cancel();
        }

        // Events posted while stopped are not delivered here, and onResume registers again.
        EventBus.getDefault().unregister(this);
    }
}
