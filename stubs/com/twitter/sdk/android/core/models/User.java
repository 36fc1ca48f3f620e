// Stand-in for com.twitter.sdk.android.core.models.User (Twitter Kit, not served here): the
// fields the app reads.
package com.twitter.sdk.android.core.models;

public class User {
    public final String email;
    public final String name;
    public final String profileImageUrl;
    public final String lang;

    public User(String email, String name, String profileImageUrl, String lang) {
        this.email = email;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
        this.lang = lang;
    }
}
