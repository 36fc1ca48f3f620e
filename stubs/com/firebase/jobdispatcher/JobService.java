// Stand-in for com.firebase.jobdispatcher.JobService (firebase-jobdispatcher is not served here).
// The stand-in driver starts the service with the job's tag; the job then runs on the main thread.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /**
     * Does nothing here, so needsReschedule is ignored; the library reports the job's end and
     * reschedules on request.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent.getStringExtra(EXTRA_TAG);
        onStartJob(() -> tag);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
