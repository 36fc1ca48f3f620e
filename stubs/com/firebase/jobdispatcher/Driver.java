// Stand-in for com.firebase.jobdispatcher.Driver (firebase-jobdispatcher is not served here).
package com.firebase.jobdispatcher;

/**
 * Only schedule here; the library's Driver can also cancel jobs.
 */
public interface Driver {
    int schedule(Job job);
}
