// Stand-in for com.firebase.ui.auth.KickoffActivity, FirebaseUI Auth's sign-in screen (not served
// here; the sign-in services are absent). It signs no one in: it finishes at once with
// RESULT_CANCELED and no data, which the caller reads as "the user backed out". The manifest
// declares it with an intent filter for ACTION.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

public class KickoffActivity extends Activity {
    public static final String ACTION = "com.firebase.ui.auth.action.SIGN_IN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
