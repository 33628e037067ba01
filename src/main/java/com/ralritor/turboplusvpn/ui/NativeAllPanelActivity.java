package com.ralritor.turboplusvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ralritor.turboplusvpn.R;

import app.vpn.core.ActivityTracker;
import app.ads.analytics.AnalyticsLogger;

/**
 * Full-screen ad page. It is not added to ActivityTracker and finishes itself on close.
 */
public class NativeAllPanelActivity extends Activity {
    public final String tag = NativeAllPanelActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_all_layout);

        ImageButton closeButton = findViewById(R.id.native_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new instance of the class of whichever activity the tracker reports as
                // current and closes this screen.
                Intent intent = new Intent(NativeAllPanelActivity.this,
                        ActivityTracker.getInstance().getCurrentActivity().getClass());
                startActivity(intent);
                finish();
            }
        });

        AnalyticsLogger.getInstance().logEvent("AM_Native_All_Need_Show", "admob用户展示原生高级广告成功");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
