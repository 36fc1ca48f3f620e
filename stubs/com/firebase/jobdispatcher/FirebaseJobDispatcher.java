// Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher (firebase-jobdispatcher is not
// served here).
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final Driver mDriver;

    public FirebaseJobDispatcher(Driver driver) {
        mDriver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        int result = mDriver.schedule(job);
        if (result != SCHEDULE_RESULT_SUCCESS) {
            // Throws IllegalStateException here, where the library throws ScheduleFailedException.
            throw new IllegalStateException("Job not scheduled: " + result);
        }
    }
}
