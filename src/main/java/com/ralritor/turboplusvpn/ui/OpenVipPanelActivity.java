/*
 * Shows the VIP offer screen: it joins the ActivityTracker, shows an interstitial through
 * AdHelper, and its back button opens a new MainPanelActivity and has the tracker finish this
 * screen.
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

public class OpenVipPanelActivity extends Activity {
    public final String tag = OpenVipPanelActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_vip_layout);
        // Registered so the tracker can finish this screen when the back button leaves it.
        ActivityTracker.getInstance().addActivity(this);

        ImageButton openVipBack = findViewById(R.id.open_vip_back_btn);
        openVipBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens a fresh MainPanelActivity, which rebuilds its view from VpnSettings
                // in onCreate, so the connection state shown there is current.
                Intent intent = new Intent(OpenVipPanelActivity.this, MainPanelActivity.class);
                intent.putExtra("isShow", true);
                startActivity(intent);
                ActivityTracker.getInstance().finishActivity(OpenVipPanelActivity.this);
            }
        });

        ImageButton openVipFree = findViewById(R.id.open_vip_free_btn);
        openVipFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The free button has no action.
            }
        });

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
