package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

// Stand-in for the Google Maps SDK's camera move: it only holds the target.
public class CameraUpdate {
    public final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
