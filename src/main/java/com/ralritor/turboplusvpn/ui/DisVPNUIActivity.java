/*
 * Shows the disconnect screen with how long the last session lasted, and a native ad reloaded
 * every 10 seconds. The duration is disconnectTime minus connectTime from VpnSettings, formatted
 * once in onCreate as hours, minutes and seconds. Back returns to MainPanelActivity through
 * ActivityTracker, and the refresh Timer is cancelled in onStop or onDestroy.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralritor.turboplusvpn.R;

import app.ads.AdManager;
import app.ads.analytics.AnalyticsLogger;
import app.vpn.core.ActivityTracker;
import app.vpn.client.util.AdHelper;
import app.vpn.client.util.VpnSettings;

import java.util.Timer;
import java.util.TimerTask;

public class DisVPNUIActivity extends Activity {

    public Timer refreshTimer;
    public TimerTask refreshTask;
    public final String className = DisVPNUIActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.disconnect_vpn_panel);
        ActivityTracker.getInstance().addActivity(this);
        final ImageButton backBtn = findViewById(R.id.closeBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DisVPNUIActivity.this, MainPanelActivity.class);
                intent.putExtra("isShow", true);
                DisVPNUIActivity.this.startActivity(intent);
                ActivityTracker.getInstance().finishActivity(DisVPNUIActivity.this);
            }
        });

        TextView timeText = findViewById(R.id.dis_time_text);
        // Both times are ints read from VpnSettings; a difference of zero or less, for example
        // when the disconnect time is not after the connect time, shows 00:00:00.
        int time = VpnSettings.getInstance().disconnectTime - VpnSettings.getInstance().connectTime;
        if(time <= 0){
            timeText.setText("Duration:  00:00:00");
        }else{
            StringBuilder sb = new StringBuilder();
            // Hours are taken out first, then minutes, leaving seconds in time: 3725 gives 1 hour
            // with 125 left, then 2 minutes with 5 seconds, shown as 01:02:05.
            int hours = time/3600;
            if(hours > 0){
                time = time - hours*3600;
            }
            int minutes = time/60;
            if(minutes > 0){
                time = time - minutes * 60;
            }
            // Each part below 10 gets a leading zero; hours of 100 or more print all their digits,
            // as in 100:00:00.
            if(hours >= 10){
                sb.append(hours).append(":");
            }else {
                sb.append("0").append(hours).append(":");
            }
            if(minutes >= 10){
                sb.append(minutes + "");
            }else{
                sb.append("0").append(minutes);
            }
            sb.append(":");
            if(time >= 10){
                sb.append(time + "");
            }else {
                sb.append("0").append(time);
            }
            timeText.setText("Duration:  " + sb.toString());
        }

        AnalyticsLogger.getInstance().logEvent("AM_Native_DisVPN_Need_Show", "admob断开链接vpn展示原生高级广告");
        AnalyticsLogger.getInstance().logEvent("AM_Native_Need_Show", "");
        AdManager.getInstance().loadNativeAd(this);
        // Same refresh pattern as the other panels: the TimerTask posts the ad load to the UI
        // thread every 10 seconds after a 10-second delay.
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                Log.i(className, "*********************");
                DisVPNUIActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsLogger.getInstance().logEvent("AM_Native_DisVPN_Need_Show", "admob断开链接vpn展示原生高级广告");
                        AnalyticsLogger.getInstance().logEvent("AM_Native_Need_Show", "");
                        AdManager.getInstance().loadNativeAd(DisVPNUIActivity.this);
                    }
                });


            }
        };
        refreshTimer.schedule(refreshTask, 10000, 10000);
        AdHelper.showInterstitialOnShow(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cancel is guarded and the field nulled, since onStop usually cancels first and
        // onDestroy then finds null.
        if(refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
}
