// Stand-in for com.firebase.jobdispatcher.RetryStrategy (firebase-jobdispatcher is not served here).
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30, 3600);

    final int initialBackoff;
    final int maximumBackoff;

    private RetryStrategy(int initialBackoff, int maximumBackoff) {
        this.initialBackoff = initialBackoff;
        this.maximumBackoff = maximumBackoff;
    }
}
