// Stand-in for com.firebase.jobdispatcher.GooglePlayDriver (firebase-jobdispatcher is not served
// here). There is no Play services scheduler: it keeps the scheduled jobs by tag in memory.
package com.firebase.jobdispatcher;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class GooglePlayDriver implements Driver {

    static final Map<String, Job> SCHEDULED = new LinkedHashMap<>();

    public GooglePlayDriver(Context context) {
    }

    @Override
    public int schedule(Job job) {
        synchronized (SCHEDULED) {
            if (SCHEDULED.containsKey(job.getTag()) && !job.shouldReplaceCurrent()) {
                return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
            }
            SCHEDULED.put(job.getTag(), job);
        }
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
