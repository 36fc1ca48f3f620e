// Stand-in for com.twitter.sdk.android.core.TwitterCore (Twitter Kit, discontinued and not served
// here; its service is absent). It keeps the signed-in Twitter account (the session Twitter's
// sign-in leaves), null while no one is signed in to Twitter.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    private final TwitterApiClient apiClient = new TwitterApiClient();
    private volatile User activeSession;

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public TwitterApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Twitter Kit keeps a TwitterSession in its SessionManager, while this stub holds a User.
     */
    public void setActiveSession(User account) {
        activeSession = account;
    }

    User getActiveSession() {
        return activeSession;
    }
}
