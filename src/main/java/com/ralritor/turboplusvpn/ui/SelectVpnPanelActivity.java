/*
 * Shows a radio list of seventeen servers, checks the one matching VpnSettings.curVpnIndex, and
 * reacts to a new pick. A pick records the index, opens MainPanelActivity with extras that ask it
 * to connect, and closes this screen. The two switches, in onCreate and onServerSelected, must
 * keep the same pairs of button id and index, from 1 to 17. The saved choice is checked before the
 * change listener is attached, so restoring it never triggers a connect.
 */
package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.ralritor.turboplusvpn.R;

import app.ads.analytics.AnalyticsLogger;
import app.vpn.core.ActivityTracker;
import app.vpn.client.util.AdHelper;
import app.vpn.client.util.TimeUtil;
import app.vpn.client.util.VpnSettings;

public class SelectVpnPanelActivity extends Activity {

    public final String TAG = SelectVpnPanelActivity.class.getSimpleName();

    /**
     * connectAndOpenMain runs before each case sets curVpnIndex, so anything it reads from
     * VpnSettings during that call still sees the previous index; the new value is set before this
     * method returns. For example, picking select_jp_tky1_rBtn stores 5 and logs
     * SelectVPN_Server5.
     */
    public void onServerSelected(int id) {
        switch (id) {
            case R.id.select_us_ny1_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=1;
                break;
            case R.id.select_us_mam2_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=2;
                break;
            case R.id.select_us_ccg1_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=3;
                break;
            case R.id.select_us_dls10_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=4;
                break;
            case R.id.select_jp_tky1_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=5;
                break;
            case R.id.select_uk_ld6_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=6;
                break;
            case R.id.select_fr_prs3_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=7;
                break;
            case R.id.select_de_flkl15_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=8;
                break;
            case R.id.select_ca_trt12_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=9;
                break;
            case R.id.select_jp_tky3_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=10;
                break;
            case R.id.select_ca_trt13_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=11;
                break;
            case R.id.select_uk_ld7_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=12;
                break;
            case R.id.select_de_flkl9_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=13;
                break;
            case R.id.select_us_la15_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=14;
                break;
            case R.id.select_fr_prs6_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=15;
                break;
            case R.id.select_us_la11_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=16;
                break;
            case R.id.select_us_la16_rBtn:
                connectAndOpenMain();
                VpnSettings.getInstance().curVpnIndex=17;
                break;

            // An id not listed leaves curVpnIndex unchanged and skips connectAndOpenMain, so the
            // event below repeats the previous index.
            default:
                break;
        }
        // The event name appends the index as the switch left it, so a pick logs the chosen server.
        AnalyticsLogger.getInstance().logEvent("SelectVPN_Server"+ VpnSettings.getInstance().curVpnIndex, "");
    }

    /**
     * The return button sends only isShow, so isConnectVpn true is what tells MainPanelActivity
     * that a server was picked rather than the screen closed.
     */
    public final void connectAndOpenMain() {
        VpnSettings.getInstance().connectTime = TimeUtil.currentTimeSeconds();
        AnalyticsLogger.getInstance().logEvent("ToMainConnectVPN", "");

        Intent intentMainPanel = new Intent(this, MainPanelActivity.class);

        intentMainPanel.putExtra("isShow", true);
        intentMainPanel.putExtra("isConnectVpn", true);
        startActivity(intentMainPanel);
        ActivityTracker.getInstance().finishActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectvpn_panel_layout);

        ActivityTracker.getInstance().addActivity(this);

        ImageButton selectVpnCloseBtn = findViewById(R.id.select_vpn_return_btn);
        selectVpnCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back without isConnectVpn, so closing this screen does not ask for a
                // connection.
                Intent intentMainPanel = new Intent(SelectVpnPanelActivity.this, MainPanelActivity.class);
                intentMainPanel.putExtra("isShow", true);
                startActivity(intentMainPanel);
                ActivityTracker.getInstance().finishActivity(SelectVpnPanelActivity.this);
            }
        });

        final RadioGroup selectVpnRadioGroup = findViewById(R.id.select_vpn_radio_group);

        // Runs before the listener is attached, so checking here does not call onServerSelected;
        // an index of 0 or above 17 leaves no button checked.
        switch(VpnSettings.getInstance().curVpnIndex){
            case 1:
                selectVpnRadioGroup.check(R.id.select_us_ny1_rBtn);
                break;
            case 2:
                selectVpnRadioGroup.check(R.id.select_us_mam2_rBtn);
                break;
            case 3:
                selectVpnRadioGroup.check(R.id.select_us_ccg1_rBtn);
                break;
            case 4:
                selectVpnRadioGroup.check(R.id.select_us_dls10_rBtn);
                break;
            case 5:
                selectVpnRadioGroup.check(R.id.select_jp_tky1_rBtn);
                break;
            case 6:
                selectVpnRadioGroup.check(R.id.select_uk_ld6_rBtn);
                break;
            case 7:
                selectVpnRadioGroup.check(R.id.select_fr_prs3_rBtn);
                break;
            case 8:
                selectVpnRadioGroup.check(R.id.select_de_flkl15_rBtn);
                break;
            case 9:
                selectVpnRadioGroup.check(R.id.select_ca_trt12_rBtn);
                break;
            case 10:
                selectVpnRadioGroup.check(R.id.select_jp_tky3_rBtn);
                break;
            case 11:
                selectVpnRadioGroup.check(R.id.select_ca_trt13_rBtn);
                break;
            case 12:
                selectVpnRadioGroup.check(R.id.select_uk_ld7_rBtn);
                break;
            case 13:
                selectVpnRadioGroup.check(R.id.select_de_flkl9_rBtn);
                break;
            case 14:
                selectVpnRadioGroup.check(R.id.select_us_la15_rBtn);
                break;
            case 15:
                selectVpnRadioGroup.check(R.id.select_fr_prs6_rBtn);
                break;
            case 16:
                selectVpnRadioGroup.check(R.id.select_us_la11_rBtn);
                break;
            case 17:
                selectVpnRadioGroup.check(R.id.select_us_la16_rBtn);
                break;
            default:
                break;
        }

        // Only changes made after this point arrive here; tapping the button that is already
        // checked does not change the selection, so it does not reconnect.
        selectVpnRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onServerSelected(checkedId);
            }
        });

        AdHelper.showInterstitialOnShow(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
