// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps Android API; the real map needs
// Google Play services on the device). Keeps markers and camera in memory and shows them in the
// fragment's plain view: a summary line, one line per marker (a tap is a marker click, whose
// default shows the marker's info window) and the info window (a tap is an info window click).
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final LinearLayout view;
    private final TextView summary;
    private final TextView infoWindow;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private Marker shown;

    GoogleMap(LinearLayout view) {
        this.view = view;
        summary = new TextView(view.getContext());
        infoWindow = new TextView(view.getContext());
        infoWindow.setVisibility(View.GONE);
        infoWindow.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(shown);
            }
        });
        view.addView(summary);
        view.addView(infoWindow);
        refresh();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Does nothing here; the library's version draws the device's location and throws
     * SecurityException when location permission is missing.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getTitle());
        markers.add(marker);
        TextView line = new TextView(view.getContext());
        line.setText(options.getTitle() == null ? "Marker" : "Marker: " + options.getTitle());
        line.setOnClickListener(v -> {
            // The default click here only shows the info window; the library's default also moves
            // the camera to the marker.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                shown = marker;
                infoWindow.setText(marker.getTitle());
                infoWindow.setVisibility(View.VISIBLE);
            }
        });
        view.addView(line, view.getChildCount() - 1);
        refresh();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.removeViews(1, view.getChildCount() - 2);
        infoWindow.setVisibility(View.GONE);
        refresh();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply();
        refresh();
    }

    private void refresh() {
        summary.setText("Map: " + markers.size() + " markers, camera " + cameraPosition.target.latitude
                + "," + cameraPosition.target.longitude + " zoom " + cameraPosition.zoom);
    }
}
