/*
 * Runs as a JobService. onStartJob picks the newest last-known fix across the enabled providers,
 * builds a RequestLocation with the saved user id, and posts it on an IO thread. The outcome of
 * the post tells the dispatcher whether to retry, and onStopJob cancels a post still in flight.
 */
package com.syralia.qsrcorelibrary.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.syralia.qsrcorelibrary.data.api.Api;
import com.syralia.qsrcorelibrary.data.models.RequestLocation;
import com.syralia.qsrcorelibrary.data.prefs.AppPrefs;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * The "location-job" that CoreManager.startLocationGathering schedules: posts the device's last
 * known location to devicelocation, stamped with the fix time.
 */
public class BackgroundLocationService extends JobService {

    private Disposable mDisposable;

    @Override
    public boolean onStartJob(JobParameters job) {
        Location location = lastKnownLocation();
        if (location == null) {
            Timber.d("LOCATION OREO JOB - no location");
            // Returning false means the job is already done, so the dispatcher neither waits nor
            // reschedules.
            return false;
        }
        // Locale.US keeps the digits ASCII whatever the device language. The time is the fix's own
        // time, in the device's time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        RequestLocation requestLocation = new RequestLocation.Builder()
                .userId(new AppPrefs(this).getFirebaseUserId())
                .lat(location.getLatitude())
                .lng(location.getLongitude())
                .timeSent(dateFormat.format(new Date(location.getTime())))
                .build();
        // The post runs on an IO thread. Success finishes the job without a reschedule, while an
        // error asks the dispatcher to run the job again.
        mDisposable = new Api(this).remoteApiService().sendDeviceLocation(requestLocation)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> jobFinished(job, false),
                        e -> {
                            Timber.e("LOCATION OREO JOB - error:" + e.getMessage());
                            jobFinished(job, true);
                        });
        // True tells the dispatcher that work continues after return, until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // True asks for the stopped job to be rescheduled.
        return true;
    }

    private Location lastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp; e.g. a GPS fix from ten minutes ago
                // loses to a network fix from one minute ago.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Missing location permission stops the search, and whatever was found so far, usually
            // nothing, is returned.
            Timber.e("LOCATION OREO JOB - no permission");
        }
        return best;
    }
}
