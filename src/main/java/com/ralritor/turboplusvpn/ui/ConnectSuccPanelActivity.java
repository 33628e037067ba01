/*
 * Shows the screen after a successful connection: the chosen server's flag and country code, live
 * download and upload text, and a native ad reloaded every 10 seconds. Traffic arrives as
 * TrafficEvent posts from MyApplication.postTrafficStats, which this activity receives only
 * between onResume, where it registers on EventBus, and onStop, where it unregisters. The server
 * comes from VpnSettings.curVpnIndex, loaded from preferences at startup. The Timer runs from
 * onCreate until onStop or onDestroy cancels it.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritor.turboplusvpn.R;

import app.ads.AdManager;
import app.ads.analytics.AnalyticsLogger;
import app.vpn.core.ActivityTracker;
import app.vpn.core.event.TrafficEvent;
import app.vpn.client.util.AdHelper;
import app.vpn.client.util.VpnSettings;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectSuccPanelActivity extends Activity {
    public Timer refreshTimer;
    public TimerTask refreshTask;
    /**
     * Kept as fields because onMessageEvent writes to them; both are set in onCreate, before the
     * subscriber is registered in onResume.
     */
    public TextView downloadText;
    public TextView uploadText;
    public final String className = ConnectSuccPanelActivity.class.getSimpleName();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.connect_succ_layout);
        ActivityTracker.getInstance().addActivity(this);

        final ImageButton backBtn = findViewById(R.id.connect_succ_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConnectSuccPanelActivity.this, MainPanelActivity.class);
                intent.putExtra("isShow", true);
                ConnectSuccPanelActivity.this.startActivity(intent);
                ActivityTracker.getInstance().finishActivity(ConnectSuccPanelActivity.this);
            }
        });

        ImageView flagView = findViewById(R.id.connect_succ_ca_img);
        TextView countryCodeView = findViewById(R.id.select_vpn_ca_txt);
        downloadText = findViewById(R.id.connect_succ_download_text);
        uploadText = findViewById(R.id.connect_succ_upload_text);
        // Indexes 1 to 6 map to US, JP, UK, FR, DE and CA; any other value leaves the flag and
        // text as the layout defines them. The startup default of 1 gives US.
        switch (VpnSettings.getInstance().curVpnIndex){
            case 1:
                flagView.setBackgroundResource(R.drawable.us);
                countryCodeView.setText("US");
                break;
            case 2:
                flagView.setBackgroundResource(R.drawable.jp);
                countryCodeView.setText("JP");
                break;
            case 3:
                flagView.setBackgroundResource(R.drawable.uk);
                countryCodeView.setText("UK");
                break;
            case 4:
                flagView.setBackgroundResource(R.drawable.fr);
                countryCodeView.setText("FR");
                break;
            case 5:
                flagView.setBackgroundResource(R.drawable.de);
                countryCodeView.setText("DE");
                break;
            case 6:
                flagView.setBackgroundResource(R.drawable.ca);
                countryCodeView.setText("CA");
                break;
        }

        AnalyticsLogger.getInstance().logEvent("AM_Native_Connect_Need_Show", "admob链接成功原生广告展示");
        AnalyticsLogger.getInstance().logEvent("AM_Native_Need_Show", "");
        AdManager.getInstance().loadNativeAd(this);

        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's thread, so the ad load is posted to the UI
                // thread.
                ConnectSuccPanelActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsLogger.getInstance().logEvent("AM_Native_Connect_Need_Show", "admob链接成功原生广告展示");
                        AnalyticsLogger.getInstance().logEvent("AM_Native_Need_Show", "");
                        AdManager.getInstance().loadNativeAd(ConnectSuccPanelActivity.this);
                    }
                });


            }
        };
        // Delay and period are both 10000 ms, so the first refresh comes 10 seconds after
        // creation.
        refreshTimer.schedule(refreshTask, 10000, 10000);
        AdHelper.showInterstitialOnShow(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, and EventBus rejects a second register of the same
        // subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once unregistered, traffic events posted while the screen is stopped are not delivered;
        // the first post after onResume updates the text again.
        EventBus.getDefault().unregister(this);
        if(refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    // 0为下载流量，1为上传流量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrafficEvent trafficEvent) {
        // Type 0 fills the download text and type 1 the upload text, matching the pair of events
        // postTrafficStats posts per broadcast; any other type is ignored. MAIN thread mode
        // delivers on the main thread, where views may be changed.
        if(trafficEvent.type == 0){
            downloadText.setText(trafficEvent.download);
        }else if(trafficEvent.type == 1){
            uploadText.setText(trafficEvent.upload);
        }
    }
}
