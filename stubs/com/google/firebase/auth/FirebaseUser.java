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

    FirebaseUser(String uid, boolean anonymous) {
        mUid = uid;
        mAnonymous = anonymous;
    }

    public String getUid() {
        return mUid;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    /** Anonymous users, the only ones signed in here, have no email or display name. */
    public String getEmail() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        String payload = "{\"user_id\":\"" + mUid + "\"}";
        String encoded = Base64.encodeToString(payload.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return Tasks.forResult(new GetTokenResult("stub." + encoded + ".sig"));
    }
}
