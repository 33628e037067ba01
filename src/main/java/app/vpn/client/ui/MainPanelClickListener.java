/*
 * Click handler that only hides the main panel's disconnect dialog, leaving connection state
 * untouched.
 */
package app.vpn.client.ui;

import android.view.View;

import com.ralritor.turboplusvpn.ui.MainPanelActivity;

/**
 * 主界面点击事件监听
 */


public class MainPanelClickListener implements View.OnClickListener {
    public final MainPanelActivity panelActivity;

    public MainPanelClickListener(MainPanelActivity panelActivity) {
        this.panelActivity = panelActivity;
    }

    @Override
    public void onClick(View v) {
        panelActivity.disconnectDialog.hide();
    }
}
