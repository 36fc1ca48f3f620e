// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps Android API): where a camera
// move goes, applied by the stand-in GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /** The bounds fit the given size: 256 px span the world at zoom 0, doubling per level. */
    CameraPosition apply() {
        if (bounds == null) {
            return new CameraPosition(target, zoom);
        }
        double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
        double byWidth = Math.log((width - 2.0 * padding) * 360 / (256 * lngSpan)) / Math.log(2);
        // Latitude is treated as linear over 180 degrees, whereas the library's Mercator map
        // stretches latitudes away from the equator, so fitted zooms can differ.
        double byHeight = Math.log((height - 2.0 * padding) * 180 / (256 * latSpan)) / Math.log(2);
        float fitted = (float) Math.max(2, Math.min(21, Math.min(byWidth, byHeight)));
        return new CameraPosition(bounds.getCenter(), fitted);
    }
}
