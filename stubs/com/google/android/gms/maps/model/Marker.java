// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps Android API): a marker the
// stand-in GoogleMap keeps in memory.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private Object tag;

    public Marker(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
