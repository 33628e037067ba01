/*
 * Shows the account panel and keeps a native ad refreshed while the screen is visible. onCreate
 * registers the activity with ActivityTracker, wires the back button to SettingPanelActivity, logs
 * the native-ad events and loads an ad. It then repeats that load every 10 seconds through a Timer
 * and shows an interstitial. onStop and onDestroy cancel the timer.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.ralritor.turboplusvpn.R;

import app.ads.AdManager;
import app.ads.analytics.AnalyticsLogger;
import app.vpn.core.ActivityTracker;
import app.vpn.client.util.AdHelper;

import java.util.Timer;
import java.util.TimerTask;

public class AccountPanelActivity extends Activity {
    public Timer refreshTimer;
    public TimerTask refreshTask;
    public final String className = AccountPanelActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_panel_layout);
        ActivityTracker.getInstance().addActivity(this);

        final ImageButton backBtn = findViewById(R.id.account_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountPanelActivity.this, SettingPanelActivity.class);
                // Back opens SettingPanelActivity with "isShow" true, then has the tracker finish
                // this screen rather than calling finish directly.
                intent.putExtra("isShow", true);
                AccountPanelActivity.this.startActivity(intent);
                ActivityTracker.getInstance().finishActivity(AccountPanelActivity.this);
            }
        });

        AnalyticsLogger.getInstance().logEvent("AM_Native_Account_Need_Show", "admob用户展示原生高级广告");
        AnalyticsLogger.getInstance().logEvent("AM_Native_Need_Show", "");
        AdManager.getInstance().loadNativeAd(this);

        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                Log.i(className, "*********************");
                // Timer runs its tasks on its own background thread, so the ad load is posted to
                // the UI thread.
                AccountPanelActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsLogger.getInstance().logEvent("AM_Native_Account_Need_Show", "admob用户展示原生高级广告");
                        AnalyticsLogger.getInstance().logEvent("AM_Native_Need_Show", "");
                        AdManager.getInstance().loadNativeAd(AccountPanelActivity.this);

                    }
                });


            }
        };
        // First run after 10 seconds, then every 10 seconds until the timer is cancelled.
        refreshTimer.schedule(refreshTask, 10000, 10000);
        AdHelper.showInterstitialOnShow(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both onStop and onDestroy cancel; nulling the field lets the later call skip, since
        // onDestroy normally follows onStop.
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
