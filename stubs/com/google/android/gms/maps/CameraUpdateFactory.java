package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

// Stand-in for the Google Maps SDK's camera update factory.
public class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
