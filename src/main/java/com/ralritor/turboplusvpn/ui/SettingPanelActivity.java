/*
 * Settings screen. The close button returns to MainPanelActivity with isShow set, the account
 * entry opens AccountPanelActivity, and the other six text entries all call
 * AdHelper.openPlayStore. Both navigation paths start the next activity before asking
 * ActivityTracker to finish this one, and onCreate ends by passing the built screen to
 * AdHelper.showInterstitialOnShow.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralritor.turboplusvpn.R;

import app.vpn.core.ActivityTracker;
import app.vpn.client.util.AdHelper;

public class SettingPanelActivity extends Activity {

    public final String TAG = SettingPanelActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_panel_layout);

        // Added to ActivityTracker before any button can call finishActivity on this screen.
        ActivityTracker.getInstance().addActivity(this);

        ImageButton settingCloseBtn = findViewById(R.id.setting_close_btn);
        settingCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes isShow true, the same extra the other screens send when returning to
                // MainPanelActivity.
                Intent intentMainPanel = new Intent(SettingPanelActivity.this, MainPanelActivity.class);
                intentMainPanel.putExtra("isShow", true);
                startActivity(intentMainPanel);
                ActivityTracker.getInstance().finishActivity(SettingPanelActivity.this);
            }
        });

        TextView accountTextBtn = findViewById(R.id.ma_text_btn);
        accountTextBtn.setClickable(true);
        accountTextBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View view){
                // Opening the account screen also finishes this one, so coming back from there
                // needs a fresh start of this activity.
                Intent intentAccountPanel = new Intent(SettingPanelActivity.this, AccountPanelActivity.class);
                intentAccountPanel.putExtra("isShow", true);
                startActivity(intentAccountPanel);
                ActivityTracker.getInstance().finishActivity(SettingPanelActivity.this);
            }
        });

        TextView utpTextBtn = findViewById(R.id.utp_text_btn);
        utpTextBtn.setClickable(true);
        utpTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These six entries share one action, and none of them passes which entry was
                // tapped.
                AdHelper.openPlayStore();
            }
        });

        TextView spaTextBtn = findViewById(R.id.spa_text_btn);
        spaTextBtn.setClickable(true);
        spaTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.openPlayStore();
            }
        });

        TextView fasTextBtn = findViewById(R.id.fas_text_btn);
        fasTextBtn.setClickable(true);
        fasTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.openPlayStore();
            }
        });

        TextView tyfTextBtn = findViewById(R.id.tyf_text_btn);
        tyfTextBtn.setClickable(true);
        tyfTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.openPlayStore();
            }
        });

        TextView auTextBtn = findViewById(R.id.au_text_btn);
        auTextBtn.setClickable(true);
        auTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.openPlayStore();
            }
        });
        TextView ppTextBtn = findViewById(R.id.pp_text_btn);
        ppTextBtn.setClickable(true);
        ppTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.openPlayStore();
            }
        });

        // Called last, after every click listener has been attached.
        AdHelper.showInterstitialOnShow(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
