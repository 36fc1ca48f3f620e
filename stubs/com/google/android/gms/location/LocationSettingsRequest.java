// Stand-in for com.google.android.gms.location.LocationSettingsRequest (Google Play services
// location).
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    LocationSettingsRequest() {
    }

    public static final class Builder {
        /**
         * The request is dropped, unlike the library's Builder, which keeps it for the settings
         * check.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
