// Stand-in for com.firebase.jobdispatcher.JobTrigger (firebase-jobdispatcher is not served here):
// an execution window in seconds.
package com.firebase.jobdispatcher;

public class JobTrigger {

    final int windowStart;
    final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
