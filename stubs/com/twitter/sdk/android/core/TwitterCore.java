// Stand-in for com.twitter.sdk.android.core.TwitterCore (Twitter Kit, discontinued and not served
// here; its service is absent). No one is ever signed in to Twitter here.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    private final TwitterApiClient apiClient = new TwitterApiClient();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public TwitterApiClient getApiClient() {
        return apiClient;
    }
}
