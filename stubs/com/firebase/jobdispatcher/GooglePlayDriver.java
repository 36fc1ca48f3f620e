// Stand-in for com.firebase.jobdispatcher.GooglePlayDriver (firebase-jobdispatcher is not served
// here). There is no Play services scheduler: it keeps the scheduled jobs by tag in memory and, on
// the main looper, starts a job's service when its window opens (again each window while the job
// is recurring and still the one scheduled under its tag).
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class GooglePlayDriver implements Driver {

    /**
     * Held only in the process's memory, so scheduled jobs are lost when it ends; Play services
     * keeps them outside the app.
     */
    static final Map<String, Job> SCHEDULED = new LinkedHashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public int schedule(Job job) {
        synchronized (SCHEDULED) {
            if (SCHEDULED.containsKey(job.getTag()) && !job.shouldReplaceCurrent()) {
                return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
            }
            SCHEDULED.put(job.getTag(), job);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (SCHEDULED) {
                    if (SCHEDULED.get(job.getTag()) != job) {
                        return;
                    }
                    if (!job.isRecurring()) {
                        SCHEDULED.remove(job.getTag());
                    }
                }
                // Started with an intent here, while the library binds to the service through
                // Google Play services.
                context.startService(new Intent(context, job.getService()).putExtra(JobService.EXTRA_TAG, job.getTag()));
                if (job.isRecurring()) {
                    handler.postDelayed(this, Math.max(1, job.getTrigger().windowEnd) * 1000L);
                }
            }
        }, job.getTrigger().windowStart * 1000L);
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
