/*
 * Shared logger that turns an event name and action into a Firebase Analytics bundle.
 */
package app.ads.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {

    public static AnalyticsLogger instance;

    public FirebaseAnalytics firebaseAnalytics;

    public static AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }


    public void logEvent(String eventName, String action) {
        // eventName is used both as the item id and as the event itself, action becomes the item
        // name, and the content type is always "image".
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, eventName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, action);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.a_4.f(null, eventName, bundle, false, true, null);
    }
}
