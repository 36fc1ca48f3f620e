// Stand-in for com.firebase.jobdispatcher.Trigger (firebase-jobdispatcher is not served here).
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("Bad execution window");
        }
        return new JobTrigger(windowStart, windowEnd);
    }
}
