// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (Google Play services auth, which
// google-api-client-android's GoogleAccountCredential calls; Google sign-in is absent here). No
// token is ever issued, so a request made with the credential fails before it is sent.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        throw new GoogleAuthException("No Google account service on this device");
    }

    public static void clearToken(Context context, String token) {
    }
}
