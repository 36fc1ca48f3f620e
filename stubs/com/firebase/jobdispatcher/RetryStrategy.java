// Stand-in for com.firebase.jobdispatcher.RetryStrategy (firebase-jobdispatcher is not served here).
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy();

    private RetryStrategy() {
    }
}
