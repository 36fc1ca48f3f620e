// Stand-in for com.twitter.sdk.android.core.TwitterException (Twitter Kit, discontinued and not
// served here).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }

    public TwitterException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
