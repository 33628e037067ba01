/*
 * Shows the VIP purchase panel, registers it with ActivityTracker, sends the back button to
 * MainPanelActivity with "isShow" set to true, and shows an interstitial when the screen is
 * created.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ralritor.turboplusvpn.R;

import app.vpn.core.ActivityTracker;
import app.vpn.client.util.AdHelper;

public class BuyVipPanelActivity extends Activity {
    public final String className = BuyVipPanelActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_vip_layout);
        ActivityTracker.getInstance().addActivity(this);

        final ImageButton backBtn = findViewById(R.id.buy_vip_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the account panel, back here goes to MainPanelActivity; the tracker
                // finishes this screen after the new one has been started.
                Intent intent = new Intent(BuyVipPanelActivity.this, MainPanelActivity.class);
                intent.putExtra("isShow", true);
                BuyVipPanelActivity.this.startActivity(intent);
                ActivityTracker.getInstance().finishActivity(BuyVipPanelActivity.this);
            }
        });

        final ImageButton vipPriceBtn1 = findViewById(R.id.buy_vip_free_btn1);
        vipPriceBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        final ImageButton vipPriceBtn2 = findViewById(R.id.buy_vip_free_btn2);
        vipPriceBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        final ImageButton vipPriceBtn3 = findViewById(R.id.buy_vip_free_btn);
        vipPriceBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Runs at the end of onCreate, so it happens once per creation of the screen and not on
        // each resume.
        AdHelper.showInterstitialOnShow(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
