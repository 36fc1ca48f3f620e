// Stand-in for com.facebook.AccessToken (Facebook Android SDK; Facebook sign-in is absent here):
// no one is signed in to Facebook, so there is no current token.
package com.facebook;

public final class AccessToken {
    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
