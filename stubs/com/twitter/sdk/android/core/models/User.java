// Stand-in for com.twitter.sdk.android.core.models.User (Twitter Kit, not served here): the
// fields the app reads.
package com.twitter.sdk.android.core.models;

public class User {
    public String email;
    public String name;
    public String profileImageUrl;
    public String lang;
}
