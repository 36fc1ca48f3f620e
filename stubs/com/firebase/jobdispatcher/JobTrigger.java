// Stand-in for com.firebase.jobdispatcher.JobTrigger (firebase-jobdispatcher is not served here).
package com.firebase.jobdispatcher;

public class JobTrigger {

    JobTrigger() {
    }
}
