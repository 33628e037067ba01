/*
 * Timer task that leaves the loading screen. Unless the region policy blocked the app, it opens
 * the terms screen on first open and the main panel otherwise. It then finishes the loading
 * activity and stops the timer.
 */
package app.vpn.client.ui;

import android.content.Intent;

import com.ralritor.turboplusvpn.ui.LoadingPanelActivity;
import com.ralritor.turboplusvpn.ui.MainPanelActivity;
import com.ralritor.turboplusvpn.ui.TramsPanelActivity;

import app.vpn.core.ActivityTracker;
import app.vpn.client.util.VpnSettings;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载panel定时器
 */


public class LoadingTimerTask extends TimerTask {


    public final LoadingPanelActivity currentActivity;
    public final Timer timer;
    public final LoadingPanelActivity loadingActivity;

    public LoadingTimerTask(LoadingPanelActivity loadingActivity, LoadingPanelActivity currentActivity, Timer timer) {
        this.loadingActivity = loadingActivity;
        this.currentActivity = currentActivity;
        this.timer = timer;
    }


    @Override
    public void run() {
        // A region block found after the logo fade keeps the app on the splash.
        if (!loadingActivity.policyAllowed) {
            // Cancelling ends any later runs on this timer.
            timer.cancel();
            return;
        }
        // The terms screen comes first until they are accepted.
        final Intent intent = new Intent( currentActivity,
                VpnSettings.getInstance().isFirstOpen ? TramsPanelActivity.class : MainPanelActivity.class);
        // isShow false keeps showInterstitialOnShow from showing an ad on arrival.
        intent.putExtra("isShow", false);
        loadingActivity.startActivity(intent);

        ActivityTracker.getInstance().finishActivity(currentActivity);
        // run() executes on the Timer's thread, so the view change is posted to the UI thread.
        loadingActivity.runOnUiThread(loadingActivity.loadingImageView::clearAnimation);
        timer.cancel();
    }
}
