// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Maps Android API).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private String title;

    /**
     * Position and icon are dropped here; the library keeps both for the marker.
     */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
