// Stand-in for com.google.android.gms.location.SettingsClient (Google Play services location): the
// check passes only while the platform LocationManager has an enabled provider (besides
// "passive"), and fails otherwise, as the real check does when location is switched off.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        for (String provider : locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                return Tasks.forResult(new LocationSettingsResponse());
            }
        }
        // Fails with an IllegalStateException, where the library fails with a
        // ResolvableApiException whose resolution dialog can switch location on.
        return Tasks.forException(new IllegalStateException("Location is switched off"));
    }
}
