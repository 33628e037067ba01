/*
 * Shows a map screen with one fixed marker and keeps reloading a native ad while it is open.
 * onCreate requests the map asynchronously, wires the return button to MainPanelActivity, loads an
 * ad at once, then schedules reloads every ten seconds and asks AdHelper for an interstitial.
 * onMapReady places the marker once the map is available, and onStop and onDestroy cancel the
 * reload timer.
 */
package com.ralritor.turboplusvpn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralritor.turboplusvpn.R;

import app.vpn.core.ActivityTracker;
import app.vpn.client.util.AdHelper;

import app.ads.AdManager;
import app.ads.analytics.AnalyticsLogger;

import java.util.Timer;
import java.util.TimerTask;

public class LocationPanelActivity extends FragmentActivity implements OnMapReadyCallback {

    public final String tag = LocationPanelActivity.class.getSimpleName();
    public GoogleMap map;
    /**
     * Cancelled in both onStop and onDestroy, and a second cancel has no further effect.
     */
    public Timer timer;

    public TimerTask refreshTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_panel_layout);

        ActivityTracker.getInstance().addActivity(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        // The map arrives later through onMapReady, with this activity as the callback.
        mapFragment.getMapAsync(this);

        ImageButton returnBtn = findViewById(R.id.location_return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainPanelActivity with isShow set to true and removes this activity from
                // ActivityTracker, without calling finish here.
                Intent intent = new Intent(LocationPanelActivity.this, MainPanelActivity.class);
                intent.putExtra("isShow", true);
                LocationPanelActivity.this.startActivity(intent);
                ActivityTracker.getInstance().unregister(LocationPanelActivity.this);
            }
        });

        AnalyticsLogger.getInstance().logEvent("AM_Native_Location_Need_Show","admob位置展示原生高级广告");
        AnalyticsLogger.getInstance().logEvent("AM_Native_Need_Show","");
        AdManager.getInstance().loadNativeAd(this);

        // Reload the native ad every ten seconds.
        timer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's thread, so the ad load is posted to the UI
                // thread. It logs the same two events as the first load.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsLogger.getInstance().logEvent("AM_Native_Location_Need_Show","admob位置展示原生高级广告");
                        AnalyticsLogger.getInstance().logEvent("AM_Native_Need_Show","");
                        AdManager.getInstance().loadNativeAd(LocationPanelActivity.this);
                    }
                });
            }
        };

        // The first reload comes 10000 ms after onCreate and then repeats every 10000 ms, so loads
        // happen at 0 s, about 10 s, about 20 s and so on.
        timer.schedule(refreshTask, 10000, 10000);

        AdHelper.showInterstitialOnShow(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Fixed coordinates. The camera is centred on the marker and keeps the map's default zoom.
        LatLng latLng = new LatLng(-34, 151);
        map.addMarker(new MarkerOptions().position(latLng)
                .title("Marker in Sydney"));

        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
    }

}
