package com.google.android.gms.maps.model;

// Stand-in for the Google Maps SDK's marker, as added to a GoogleMap.
public class Marker {
    public final LatLng position;
    public final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }
}
