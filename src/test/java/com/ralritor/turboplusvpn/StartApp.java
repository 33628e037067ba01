/*
 * Walks the app's start-up in one Robolectric run: start() chains screens by opening, through
 * show(), each intent the current screen started. show() builds the activity, runs its pending
 * main-looper tasks and prints the texts that collect() gathers in a depth-first walk of the view
 * tree.
 */
package com.ralritor.turboplusvpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (not a test of its own): sends the manifest's launcher intent,
 * gives VPN consent, lets the splash run out and prints each screen that shows with its texts.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Carries an explicit component from the manifest's launcher activity, which show() needs
        // to load the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(launch);
        Intent consent = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // idleFor only moves the looper clock; this wall-clock wait gives work outside that clock
        // time to start the next screen.
        Thread.sleep(4500);
        screen = show(shadowOf(screen).getNextStartedActivity());
        // The accept button is looked up on the screen that follows the splash; when it is there,
        // clicking it starts one more screen, which is printed in turn.
        if (screen.findViewById(R.id.trams_accept_btn) != null) {
            System.out.println("Accepting the terms");
            screen.findViewById(R.id.trams_accept_btn).performClick();
            show(shadowOf(screen).getNextStartedActivity());
        }
    }

    static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks posted during start-up, so texts they set are printed too.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + type.getSimpleName() + texts);
        return activity;
    }

    static void collect(View view, StringBuilder texts) {
        // Only the view's own visibility is checked, so text inside a hidden parent still prints;
        // buttons are TextViews and print their labels.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
