// Stand-in for com.google.android.gms.location.LocationResult (Google Play services location). A
// broadcast from the stand-in FusedLocationProviderClient carries the platform's
// LocationManager.KEY_LOCATION_CHANGED extra, which extractResult reads.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(Collections.unmodifiableList(locations));
    }

    /** Null when the intent carries no location. */
    public static LocationResult extractResult(Intent intent) {
        Location location = intent == null ? null
                : (Location) intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        // A result built here always holds exactly one location, while the library's result from a
        // location broadcast can carry a batch of several.
        return location == null ? null : create(Collections.singletonList(location));
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
