/*
 * Terms screen showing a notice with an HTML link. Closing it asks ActivityTracker to exit the
 * app, while accepting clears VpnSettings.isFirstOpen, opens MainPanelActivity and finishes this
 * screen. onStop calls saveSettings, so the cleared flag is passed there when the screen stops.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralritor.turboplusvpn.R;

import app.vpn.core.ActivityTracker;
import app.vpn.client.util.VpnSettings;

public class TramsPanelActivity extends Activity {

    public final String TAG = TramsPanelActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trams_panel_layout);

        ActivityTracker.getInstance().addActivity(this);

        TextView tramsText = findViewById(R.id.trams_text);
        String tramsTextStr = "Cool VPN has always been committed to protecting your privacy and your data.The European Union's General Data Protection Regulation has prompted us to review our policies and make sure that we are doing the right thing forall of our users worldwide Please read and accept our <a href='https://vpn-terms.example/terms'><font color=\"#FF0000\">Terms and conditions.</font></a>";
        // This two-argument form needs API 24 or later.
        tramsText.setText(Html.fromHtml(tramsTextStr, Html.FROM_HTML_MODE_LEGACY));
        // LinkMovementMethod makes the anchor tappable; without it the link would be drawn but
        // would not respond to taps.
        tramsText.setMovementMethod(LinkMovementMethod.getInstance());

        ImageButton tramsCloseBtn = findViewById(R.id.trams_close_btn);
        tramsCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining exits through ActivityTracker instead of opening another screen, so
                // isFirstOpen stays as it was.
                ActivityTracker.getInstance().exitApp(TramsPanelActivity.this);
            }
        });

        Button tramsAcceptBtn = findViewById(R.id.trams_accept_btn);
        tramsAcceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before navigating, so the flag is already false when onStop calls
                // saveSettings as this screen leaves.
                VpnSettings.getInstance().isFirstOpen = false;

                Intent intentMainPanel = new Intent(TramsPanelActivity.this, MainPanelActivity.class);
                intentMainPanel.putExtra("isShow", true);
                TramsPanelActivity.this.startActivity(intentMainPanel);
                ActivityTracker.getInstance().finishActivity(TramsPanelActivity.this);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        //应用程序离开前台被切换到后台或者返回桌面时
        VpnSettings.getInstance().saveSettings();
    }
}
