/*
 * Click handler for the disconnect dialog. It closes the dialog, marks the panel disconnected,
 * stops the VPN, opens the disconnected screen and finishes the main panel.
 */
package app.vpn.client.ui;

import android.content.Intent;
import android.view.View;

import com.ralritor.turboplusvpn.ui.DisVPNUIActivity;
import com.ralritor.turboplusvpn.ui.MainPanelActivity;

import app.vpn.core.ActivityTracker;
import app.vpn.client.util.VpnSettings;

/**
 * 断开连接监听器
 */


public class DisconnectClickListener implements View.OnClickListener {
    public final MainPanelActivity panelActivity;
    public final MainPanelActivity context;

    public DisconnectClickListener(MainPanelActivity panelActivity, MainPanelActivity context) {
        this.panelActivity = panelActivity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        panelActivity.disconnectDialog.hide();
        panelActivity.statusText.setText("No Connect");

        // 更新状态
        // -1 is also connectState's initial value; saveSettings is not called here, so it is not
        // persisted.
        VpnSettings.getInstance().connectState = -1;

        panelActivity.stopVpn();



        // 弹出断开连接的界面
        final Intent intent = new Intent(context, DisVPNUIActivity.class);
        // isShow true is the extra AdHelper.showInterstitialOnShow checks before showing an
        // interstitial.
        intent.putExtra("isShow", true);
        panelActivity.startActivity(intent);
        // The panel is finished only after the new screen is started, so the user lands there
        // rather than back on the panel.
        ActivityTracker.getInstance().finishActivity(context);
    }
}
