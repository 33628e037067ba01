/*
 * Drives the VPN home screen. It shows the chosen server's flag and moves a shared connection
 * state through -1 (not connected), 0 (connecting) and 1 (connected), which is held in the
 * VpnSettings singleton. A connect tap runs startConnect, which picks a server and asks for VPN
 * consent through VpnService.prepare when needed, and then loadConfig reads that server's asset
 * config and passes it on with its credentials. The outcome arrives as a ConnectEvent in
 * onMessageEvent, either through EventBus while the screen is registered from onResume or by a
 * direct call on failure. A success starts a one-second countdown timer that opens the success
 * screen, while a second timer keeps reloading the native ad.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralritor.turboplusvpn.R;

import app.ads.AdManager;
import app.ads.analytics.AnalyticsLogger;

import app.vpn.core.ActivityTracker;
import app.vpn.core.event.ConnectEvent;
import app.vpn.client.ui.DisconnectClickListener;
import app.vpn.client.ui.MainPanelClickListener;
import app.vpn.client.model.AssetConfig;
import app.vpn.client.util.AdHelper;
import app.vpn.client.util.TimeUtil;
import app.vpn.client.util.VpnSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Timers, the dialog and currentServer belong to one instance, while the connection state lives in
 * VpnSettings, so it is still there after the finish-and-restart navigation the navigation buttons
 * use.
 */
public class MainPanelActivity extends Activity {
    /**
     * Rotating spinner that is made visible while connecting; tapping it cancels the attempt like
     * the button's state-0 branch and also resets the status text.
     */
    public ImageView connectingImage;
    public ImageButton connectButton;
    public LinearLayout dialogLayout;
    /**
     * Built on the first disconnect tap in state 1 and kept, so later taps show the same dialog
     * with the layout held in dialogLayout.
     */
    public AlertDialog disconnectDialog;

    /**
     * Fires the native ad reload on a background timer thread; it is created only in onCreate, so
     * once onStop or onDestroy cancels and clears it, the reload stays off for the rest of this
     * instance.
     */
    public Timer adTimer;
    public TimerTask adTask;

    /**
     * Non-null only while the post-connect countdown runs; stopVpn checks this to decide whether
     * to cancel it and reset countdown.
     */
    public Timer boostTimer;

    /**
     * Ticks left before the success screen opens. It is set back to 12 each time it reaches 0 or
     * stopVpn ends the countdown, so the next successful connect counts from 12 again.
     */
    public int countdown = 12;
    public TextView statusText;

    /**
     * Server picked by the last startConnect; loadConfig reads its asset file name and
     * credentials, so it must be set before loadConfig runs.
     */
    public AssetConfig currentServer;
    public final String tag = MainPanelActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_panel_layout);
        // Registered so the tracker can finish this screen when a navigation button leaves it.
        ActivityTracker.getInstance().addActivity(this);

        ImageButton settingBtn = findViewById(R.id.main_menuImgBtn);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each navigation button starts its target screen and then has the tracker finish
                // this one.
                Intent intent = new Intent(MainPanelActivity.this, SettingPanelActivity.class);
                startActivity(intent);
                ActivityTracker.getInstance().finishActivity(MainPanelActivity.this);
            }
        });

        ImageButton openVipBtn = findViewById(R.id.main_vipImgBtn);
        openVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainPanelActivity.this,
                        OpenVipPanelActivity.class);
                intent.putExtra("isShow", true);
                startActivity(intent);
                ActivityTracker.getInstance().finishActivity(MainPanelActivity.this);
            }
        });

        ImageButton locationBtn = findViewById(R.id.main_locationImgBtn);
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainPanelActivity.this,
                        LocationPanelActivity.class);
                intent.putExtra("isShow", true);
                startActivity(intent);
                ActivityTracker.getInstance().finishActivity(MainPanelActivity.this);
            }
        });

        ImageButton helpImgBtn = findViewById(R.id.main_helpImgBtn);
        helpImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help button has no action.
            }
        });

        ImageButton selectVpnBtn = findViewById(R.id.select_vpn_btn);
        selectVpnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainPanelActivity.this,
                        SelectVpnPanelActivity.class);
                intent.putExtra("isShow", true);
                startActivity(intent);
                ActivityTracker.getInstance().finishActivity(MainPanelActivity.this);
            }
        });

        connectButton = findViewById(R.id.connect_vpn_btn);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.getInstance().logEvent("OnConnectBtn", "点击链接按钮");
                // Branches on the shared state: -1 starts a connect or reopens the success screen,
                // 0 cancels an attempt in progress, and 1 asks to confirm a disconnect.
                switch (VpnSettings.getInstance().connectState) {
                    case -1:
                        // State -1 while vpnConnected is still true means a tunnel is up, so the
                        // tap only reopens the success screen and records state 1 instead of
                        // connecting again.
                        if (VpnSettings.getInstance().vpnConnected) {
                            Intent intent = new Intent(MainPanelActivity.this, ConnectSuccPanelActivity.class);
                            intent.putExtra("isShow", true);
                            startActivity(intent);
                            ActivityTracker.getInstance().finishActivity(MainPanelActivity.this);
                            VpnSettings.getInstance().connectState = 1;
                        } else {
                            AnalyticsLogger.getInstance().logEvent("OnConnectVpn", "点击链接vpn");
                            VpnSettings.getInstance().connectState = 0;
                            // curVpnIndex is used by startConnect only in its analytics label; the
                            // server itself is chosen at random there.
                            startConnect(VpnSettings.getInstance().curVpnIndex);
                            connectingImage.setVisibility(View.VISIBLE);
                            Animation myAnimation = AnimationUtils.loadAnimation(MainPanelActivity.this, R.anim.rotaterepeat);
                            connectingImage.startAnimation(myAnimation);
                            connectButton.setBackgroundResource(R.drawable.connecting_btn);
                        }
                        break;
                    case 0:
                        AnalyticsLogger.getInstance().logEvent("OnConnectingDisconnectVpn", "链接中断开链接vpn");
                        // Cancels the attempt: the state goes back to -1, stopVpn tears down the
                        // tunnel and timer, and the spinner is hidden with its repeating rotation
                        // removed.
                        VpnSettings.getInstance().connectState = -1;
                        stopVpn();
                        AdHelper.showInterstitialOnResume(MainPanelActivity.this);
                        connectingImage.setVisibility(View.INVISIBLE);
                        connectingImage.clearAnimation();
                        connectButton.setBackgroundResource(R.drawable.connect_btn);
                        break;
                    case 1:
                        AnalyticsLogger.getInstance().logEvent("OnConnectDisconnectVpn", "链接成功断开链接vpn");
                        // The dialog and its layout are inflated only once; later taps reuse them
                        // along with the listeners set here.
                        if (disconnectDialog == null) {
                            disconnectDialog = new AlertDialog.Builder(MainPanelActivity.this).create();
                            LayoutInflater layoutInflater = getLayoutInflater();
                            dialogLayout = (LinearLayout) layoutInflater.inflate(R.layout.disconnect_vpn_alert_panel, null);
                            disconnectDialog.setView(dialogLayout);
                            Button cancelBtn = dialogLayout.findViewById(R.id.cancel_button);
                            cancelBtn.setOnClickListener(new MainPanelClickListener(MainPanelActivity.this));
                            Button disconnectBtn = dialogLayout.findViewById(R.id.disconect_button);
                            disconnectBtn.setOnClickListener(new DisconnectClickListener(MainPanelActivity.this, MainPanelActivity.this));
                        }
                        // Skips the dialog and its ad when this activity is already finishing,
                        // since a dialog cannot be attached to a closing window.
                        if (!isFinishing()) {
                            disconnectDialog.show();
                            AnalyticsLogger.getInstance().logEvent("AM_Native_DisAlert_Need_Show", "admob断开链接vpn弹窗展示原生高级广告");
                            // Loads a native ad into the dialog's shimmer container
                            AdManager.getInstance().refreshAd(dialogLayout, MainPanelActivity.this);
                            AnalyticsLogger.getInstance().logEvent("AM_Native_DisAlert_Show_Succ", "admob断开链接vpn弹窗展示原生高级广告成功");
                        }
                        break;
                }
            }
        });

        // Found after the connect button's listener is set; that listener refers to
        // connectingImage only when clicked, by which time this assignment has run.
        connectingImage = findViewById(R.id.connecting_vpn_image);
        connectingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same cancel steps as the button's state-0 branch, plus the status text, which
                // that branch leaves unchanged.
                statusText.setText("No Connect");
                AnalyticsLogger.getInstance().logEvent("OnConnectingDisconnectVpn", "链接中断开链接vpn");
                VpnSettings.getInstance().connectState = -1;
                stopVpn();
                AdHelper.showInterstitialOnResume(MainPanelActivity.this);
                connectingImage.setVisibility(View.INVISIBLE);
                connectingImage.clearAnimation();
                connectButton.setBackgroundResource(R.drawable.connect_btn);
            }
        });

        ImageButton buyVipBtn = findViewById(R.id.open_vip_btn);
        buyVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainPanelActivity.this,
                        BuyVipPanelActivity.class);
                intent.putExtra("isShow", true);
                startActivity(intent);
                ActivityTracker.getInstance().finishActivity(MainPanelActivity.this);
            }
        });

        ImageView flagView = findViewById(R.id.select_vpn_ca_img);
        TextView countryCodeView = findViewById(R.id.select_vpn_ca_txt);
        // Maps curVpnIndex 1 to 17 to a flag and code; for example 5 shows the jp flag and "JP",
        // and any other value such as 0 keeps the layout's defaults.
        switch (VpnSettings.getInstance().curVpnIndex) {
            case 1:
                flagView.setBackgroundResource(R.drawable.us);
                countryCodeView.setText("US");
                break;
            case 2:
                flagView.setBackgroundResource(R.drawable.us);
                countryCodeView.setText("US");
                break;
            case 3:
                flagView.setBackgroundResource(R.drawable.us);
                countryCodeView.setText("US");
                break;
            case 4:
                flagView.setBackgroundResource(R.drawable.us);
                countryCodeView.setText("US");
                break;
            case 5:
                flagView.setBackgroundResource(R.drawable.jp);
                countryCodeView.setText("JP");
                break;
            case 6:
                flagView.setBackgroundResource(R.drawable.uk);
                countryCodeView.setText("UK");
                break;
            case 7:
                flagView.setBackgroundResource(R.drawable.fr);
                countryCodeView.setText("FR");
                break;
            case 8:
                flagView.setBackgroundResource(R.drawable.de);
                countryCodeView.setText("DE");
                break;
            case 9:
                flagView.setBackgroundResource(R.drawable.ca);
                countryCodeView.setText("CA");
                break;
            case 10:
                flagView.setBackgroundResource(R.drawable.jp);
                countryCodeView.setText("JP");
                break;
            case 11:
                flagView.setBackgroundResource(R.drawable.ca);
                countryCodeView.setText("CA");
                break;
            case 12:
                flagView.setBackgroundResource(R.drawable.uk);
                countryCodeView.setText("UK");
                break;
            case 13:
                flagView.setBackgroundResource(R.drawable.de);
                countryCodeView.setText("DE");
                break;
            case 14:
                flagView.setBackgroundResource(R.drawable.us);
                countryCodeView.setText("US");
                break;
            case 15:
                flagView.setBackgroundResource(R.drawable.fr);
                countryCodeView.setText("FR");
                break;
            case 16:
                flagView.setBackgroundResource(R.drawable.us);
                countryCodeView.setText("US");
                break;
            case 17:
                flagView.setBackgroundResource(R.drawable.us);
                countryCodeView.setText("US");
                break;
            default:
                break;
        }

        // Found before the startConnect call at the end of onCreate, which writes to it.
        statusText = findViewById(R.id.connect_vpn_text);
        // Restores the look for the state kept in VpnSettings, so a screen re-created mid-connect
        // still shows "Connectting"; values other than -1, 0 and 1 leave the layout's defaults.
        switch (VpnSettings.getInstance().connectState) {
            case 0:
                statusText.setText("Connectting");
                connectButton.setBackgroundResource(R.drawable.connectting_icon);
                break;
            case 1:
                statusText.setText("Connected");
                connectButton.setBackgroundResource(R.drawable.connect_succ_btn);
                break;
            case -1:
                statusText.setText("NoConnect");
                connectButton.setBackgroundResource(R.drawable.connect_btn);
                break;
        }

        AnalyticsLogger.getInstance().logEvent("AM_Native_Main_Need_Show", "admob主页面展示原生高级广告");
        AnalyticsLogger.getInstance().logEvent("AM_Native_Need_Show", "");
        // The first native ad loads at once; the timer below waits 10 s before its first repeat.
        AdManager.getInstance().loadNativeAd(this);
        // Reload the native ad every 10 seconds
        adTimer = new Timer();
        adTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's own thread, so the ad load and its analytics are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsLogger.getInstance().logEvent("AM_Native_Main_Need_Show", "admob主页面展示原生高级广告");
                        AnalyticsLogger.getInstance().logEvent("AM_Native_Need_Show", "");
                        AdManager.getInstance().loadNativeAd(MainPanelActivity.this);
                    }
                });
            }
        };
        adTimer.schedule(adTask, 10000, 10000);
        AdHelper.showInterstitialOnShow(this);

        Intent intent = getIntent();
        boolean isConnectVpn = intent.getBooleanExtra("isConnectVpn", false);
        // An "isConnectVpn" extra of true starts a connect as soon as the screen opens; this has
        // to stay after statusText, connectingImage and connectButton are found because
        // startConnect uses all three.
        if (isConnectVpn) {
            startConnect(VpnSettings.getInstance().curVpnIndex);
        }
    }

    /**
     * Puts the UI into the connecting state and picks a server, then goes on only when a network
     * is active or connecting. If VpnService.prepare returns a consent intent, that intent is
     * launched with request code 1 and onActivityResult carries on from there. Otherwise consent
     * already exists and loadConfig runs at once. With no active network the call stops here,
     * leaving state 0 and the spinner turning until the user cancels.
     */
    public void startConnect(int index) {
        statusText.setText("Connectting");
        VpnSettings.getInstance().connectState = 0;
        connectingImage.setVisibility(View.VISIBLE);
        Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaterepeat);
        connectingImage.startAnimation(myAnimation);
        connectButton.setBackgroundResource(R.drawable.connecting_btn);
        AnalyticsLogger.getInstance().logEvent("Main_Connect_Vpn", "链接VPN," + index);
        // Pick one of the first four servers at random
        currentServer = VpnSettings.getInstance().servers.get(new Random().nextInt(4));
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Throws NullPointerException when serverList is null, ending the call before the network
        // check.
        Objects.requireNonNull(VpnSettings.getInstance().serverList);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            Intent vpnIntent = VpnService.prepare(this);
            if (vpnIntent != null) {
                startActivityForResult(vpnIntent, 1);
            } else {
                loadConfig();
            }
        }
    }

    /**
     * Stops the logger and destroys the process held by vpnThread. Any exception there, such as
     * vpnThread being null, is printed and skipped, and vpnConnected is then left as it was
     * because it is set after both calls. The disconnect time is recorded either way.
     */
    public void stopVpn() {
        try {
            VpnSettings.getInstance().vpnThread.logger.stop();
            VpnSettings.getInstance().vpnThread.process.destroy();
            VpnSettings.getInstance().vpnConnected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        VpnSettings.getInstance().disconnectTime = TimeUtil.currentTimeSeconds();
        // Only a running countdown is cancelled; resetting countdown to 12 makes a later success
        // count the full 12 ticks again.
        if (null != boostTimer) {
            boostTimer.cancel();
            boostTimer = null;
            countdown = 12;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != adTimer) {
            adTimer.cancel();
            adTimer = null;
        }

        if (null != boostTimer) {
            boostTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConnectEvent connectEvent) {
        if (!connectEvent.success) {

            AnalyticsLogger.getInstance().logEvent("Main_Connect_DISCONNECTED", "链接vpn失败");
            statusText.setText("NoConnect");
            connectingImage.setVisibility(View.INVISIBLE);
            stopVpn();
            VpnSettings.getInstance().connectState = -1;
        } else {

            AnalyticsLogger.getInstance().logEvent("Main_ConnectSucc", "自动链接vpn成功");
            // Count down once a second before showing the success screen
            boostTimer = new Timer();
            // Ticks every 1000 ms starting at once. With countdown at 12, the first twelve ticks
            // show "Boosting...11" down to "Boosting...0", and the thirteenth, about 12 s in,
            // finds 0, resets countdown to 12, sets state 1 and opens the success screen.
            boostTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (countdown <= 0) {
                        countdown = 12;
                        VpnSettings.getInstance().connectState = 1;
                        // The text view is only touched through runOnUiThread because this runs on
                        // the timer's thread; startActivity and finishActivity are called from
                        // that thread directly.
                        runOnUiThread(() -> statusText.setText("Connect"));
                        Intent intent = new Intent(MainPanelActivity.this,
                                ConnectSuccPanelActivity.class);
                        intent.putExtra("isShow", true);
                        startActivity(intent);
                        ActivityTracker.getInstance().finishActivity(MainPanelActivity.this);
                        // Cancelling from inside its own task stops further ticks, and nulling the
                        // field tells stopVpn there is no countdown left to cancel.
                        boostTimer.cancel();
                        boostTimer = null;

                        AnalyticsLogger.getInstance().logEvent("Main_ConnectSuccUS", "vpn链接成功");
                    } else {
                        countdown = countdown - 1;
                        // Held in its own local so the lambda posts this tick's text.
                        String boosting = "Boosting..." + countdown;
                        runOnUiThread(() -> statusText.setText(boosting));
                    }
                }
            }, 0, 1000);
        }
    }

    // Reads the selected server's config from the assets and starts the VPN with it
    public final void loadConfig() {
        try {
            // currentServer must already be set by startConnect; a missing asset throws
            // IOException, which is reported below as a failed connect.
            InputStream inputStream = getAssets().open(currentServer.fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String str = "";

            String tmpStr = "";
            // Appends "\n" after every line, so the lines "a" and "b" become "a\nb\n" with the
            // trailing newline included.
            while ((tmpStr = bufferedReader.readLine()) != null) {
                str += tmpStr;
                str += "\n";
            }

            bufferedReader.readLine();
            bufferedReader.close();
            // The assembled text goes to B0 together with the server's username, password and
            // country; its RemoteException is handled like a read failure.
            d.e.b.d.g.a.B0(this, str, currentServer.username, currentServer.password, currentServer.country);
        } catch (IOException | RemoteException e) {
            e.printStackTrace();
            // Failure goes through onMessageEvent so the UI and state are reset to -1 exactly as
            // for a failed EventBus result.
            onMessageEvent(new ConnectEvent(false));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK, for example declined consent, ends the attempt as a failed
        // connect does. requestCode is not checked.
        if (resultCode == RESULT_OK) {
            loadConfig();
        } else {
            onMessageEvent(new ConnectEvent(false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // EventBus rejects registering the same subscriber twice, so registration is guarded;
        // onStop unregisters, so each return to the foreground registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (null != adTimer) {
            adTimer.cancel();
            adTimer = null;
        }
        if (null != boostTimer) {
            boostTimer.cancel();
        }
    }
}
