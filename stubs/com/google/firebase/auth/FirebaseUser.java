// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served here).
// getIdToken gives "stub.<base64url of {"user_id":"<uid>"}>.sig", which the replacement server
// reads at authenticate.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.Charset;

public class FirebaseUser {

    private final String mUid;
    private final boolean mAnonymous;
    private final String mEmail;
    private final String mDisplayName;

    /** Anonymous users have no email or display name. */
    FirebaseUser(String uid, boolean anonymous) {
        this(uid, anonymous, null, null);
    }

    FirebaseUser(String uid, boolean anonymous, String email, String displayName) {
        mUid = uid;
        mAnonymous = anonymous;
        mEmail = email;
        mDisplayName = displayName;
    }

    public String getUid() {
        return mUid;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored, and the token carries only user_id with a fixed signature part,
        // unlike Firebase's signed JWT with issuer, audience and expiry.
        String payload = "{\"user_id\":\"" + mUid + "\"}";
        String encoded = Base64.encodeToString(payload.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return Tasks.forResult(new GetTokenResult("stub." + encoded + ".sig"));
    }
}
