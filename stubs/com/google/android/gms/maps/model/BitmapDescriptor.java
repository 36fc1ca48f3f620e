// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps Android API): a
// marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
