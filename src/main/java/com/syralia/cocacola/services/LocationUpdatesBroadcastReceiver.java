/*
 * Receives batched location fixes from an intent that carries a LocationResult and posts each fix
 * to the server as a RequestLocation. Each request is tagged with the stored Firebase user id and
 * a time stamp. Dependencies are injected inside onReceive, so mAppPrefs and mRemoteApiService are
 * set only after a non-null intent arrives and before any fix is sent. Each upload runs on the
 * RxJava io scheduler, and its result is only logged.
 */
package com.syralia.cocacola.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.format.DateFormat;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.RequestLocation;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.google.android.gms.location.LocationResult;

import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {

    @Api
    RemoteApiService mRemoteApiService;

    AppPrefs mAppPrefs;

    /**
     * onReceive acts only on intents whose action equals this string, and every other action is
     * ignored.
     */
    public static final String ACTION_PROCESS_UPDATES =
            "com.syralia.subway.LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES";

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("LOCATIONS Received. Sending locations to server");
        if (intent != null) {
            // This fills both fields on each receive; the loop below reads them, so this call must
            // come before it.
            QSRApp.get(context).appComponent().inject(this);
            final String action = intent.getAction();
            if (ACTION_PROCESS_UPDATES.equals(action)) {
                // extractResult gives null when the intent holds no location result, and then
                // nothing is sent.
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    List<Location> locations = result.getLocations();

                    Timber.d("Sending locations to server");
                    for (Location location : locations) {
                        // The time stamp is the device clock at sending, not the time of the fix,
                        // formatted as a zero-padded 24-hour date and time; fixes in one batch get
                        // nearly the same stamp.
                        String timeString = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                        RequestLocation requestLocation = new RequestLocation.Builder()
                                .lat(location.getLatitude())
                                .lng(location.getLongitude())
                                .timeSent(timeString)
                                .userId(mAppPrefs.getFirebaseUserId())
                                .build();
                        // Each fix sends its own request, with no retry and no kept subscription;
                        // a failure for one fix does not stop the others.
                        mRemoteApiService.sendDeviceLocation(requestLocation).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .subscribe(
                                        responseLocation -> {
                                            Timber.d("Location sent successfully");
                                        },
                                        throwable -> {
                                            Timber.d("Location sent error:" + throwable.getMessage());
                                        });

                    }
                }
            }
        }
    }
}
