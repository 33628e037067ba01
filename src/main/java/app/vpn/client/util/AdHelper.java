/*
 * Ad and store helpers that act on an Activity. One opens the app's store page; the other two log
 * analytics events and then ask AdManager for an interstitial.
 */
package app.vpn.client.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.ads.AdManager;
import app.ads.analytics.AnalyticsLogger;

import app.vpn.core.ActivityTracker;

    public class AdHelper {
        public static final int DEFAULT_FLAG = 0;

        public static void openPlayStore() {
            String GPPath = "https://play.google.com/store/apps/details?id=com.example.app";
            final Uri goPlay = Uri.parse(GPPath);
            final Intent intent = new Intent(Intent.ACTION_VIEW, goPlay);
            // Needs a tracked current activity, since the intent is started from it.
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            currentActivity.startActivity(intent);
        }


        public static void showInterstitialOnShow(Activity currentActivity) {
            final Intent intent = currentActivity.getIntent();
            // The flag defaults to false, so an intent without it shows nothing; screens opt in by
            // setting isShow true.
            boolean isShow = intent.getBooleanExtra("isShow", false);
            if (!isShow)
                return;

            AnalyticsLogger.getInstance().logEvent("N_I_Need_Show", "全屏或者插屏广告展示" + currentActivity);
            // The second event name carries the screen class: "AM_I_Need_Show" +
            // "MainPanelActivity" gives "AM_I_Need_ShowMainPanelActivity".
            AnalyticsLogger.getInstance().logEvent(
                    new StringBuilder("AM_I_Need_Show").append(currentActivity.getClass().getSimpleName()).toString(),
                    new StringBuilder("admob全屏或者插屏广告展示").append(currentActivity.getClass().getSimpleName()).toString()
            );
            AdManager.getInstance().showInterstitial(currentActivity,null);
        }

        public static void showInterstitialOnResume(Activity context) {
            // Unlike the on-show variant, this ignores isShow and always requests an interstitial.
            AnalyticsLogger.getInstance().logEvent(
                    new StringBuilder("Resume_I_Need_Show").append(context.getClass().getSimpleName()).toString(),
                    new StringBuilder("全屏或者插屏广告展示").toString()
            );
            AdManager.getInstance().showInterstitial(context,null);
        }
    }
