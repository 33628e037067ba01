/*
 * Lazily creates one shared tracker whose list holds activities in the order they were added.
 * Callers add an activity when it starts, then either unregister it or finish it, and exitApp
 * finishes every tracked activity and empties the list in one pass.
 */
package app.vpn.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the started screens in order; the current one is the last added.
 */
public class ActivityTracker {
    public static ActivityTracker instance;
    /**
     * Duplicates are allowed, and remove drops only the first matching entry.
     */
    public final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    // Leaves the tracker without finishing the activity.
    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    public Activity getCurrentActivity() {
        // Gives null on an empty list instead of throwing.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void exitApp(Activity activity) {
        for (Activity tracked : activities) {
            tracked.finish();
        }
        activities.clear();
    }
}
