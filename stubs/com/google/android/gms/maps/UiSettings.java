// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps Android API): the plain map
// has no controls, so the flags change nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
