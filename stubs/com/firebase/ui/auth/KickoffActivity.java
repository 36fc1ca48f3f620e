// Stand-in for com.firebase.ui.auth.KickoffActivity, FirebaseUI Auth's sign-in screen (not served
// here; the sign-in services are absent). The account that signs in is the one a caller chose with
// signInNext (a provider the intent offers, a name and an email); with none chosen, or a provider
// the intent does not offer, it finishes with RESULT_CANCELED and no data, which the caller reads
// as "the user backed out". A Google account joins the device's accounts and a Twitter account
// becomes the Twitter session, as those providers' sign-ins leave them; the user is then signed in
// to Firebase. The manifest declares it with an intent filter for ACTION.
package com.firebase.ui.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.User;

public class KickoffActivity extends Activity {
    public static final String ACTION = "com.firebase.ui.auth.action.SIGN_IN";

    private static String[] sNext;

    /** The account the next sign-in screen signs in: provider id ("password", "google.com", ...), name, email. */
    public static void signInNext(String providerId, String name, String email) {
        sNext = new String[]{providerId, name, email};
    }

    /**
     * Shows no screen and reads neither the theme, logo, terms link nor Smart Lock flag the intent
     * carries; the library's screen uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] who = sNext;
        sNext = null;
        if (who == null || !getIntent().getStringArrayListExtra("providers").contains(who[0])) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (who[0].equals("google.com")) {
            Account account = new Account(who[2], "com.google");
            AccountManager.get(this).addAccountExplicitly(account, null, null);
            AccountManager.get(this).setUserData(account, "name", who[1]);
        } else if (who[0].equals("twitter.com")) {
            User user = new User();
            user.name = who[1];
            user.email = who[2];
            TwitterCore.getInstance().setActiveSession(user);
        }
        FirebaseAuth.getInstance().signInWithProvider(who[0], who[2], who[1]);
        setResult(RESULT_OK, new IdpResponse(who[0], who[2], -1).toIntent());
        finish();
    }
}
