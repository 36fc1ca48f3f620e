// Stand-in for com.firebase.jobdispatcher.JobParameters (firebase-jobdispatcher is not served here).
package com.firebase.jobdispatcher;

/**
 * Only the tag here; the library's parameters also give extras and the trigger.
 */
public interface JobParameters {
    String getTag();
}
