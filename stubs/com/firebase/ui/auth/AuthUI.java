// Stand-in for com.firebase.ui.auth.AuthUI (FirebaseUI Auth, not served here; the sign-in services
// it drives are absent). The sign-in intent opens the stand-in KickoffActivity. signOut signs the
// FirebaseAuth stand-in and the Twitter session out.
package com.firebase.ui.auth;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.twitter.sdk.android.core.TwitterCore;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * Ignores the activity and returns an already completed task; the library's sign-out also
     * clears Google and Smart Lock state and completes asynchronously.
     */
    public Task<Void> signOut(FragmentActivity activity) {
        FirebaseAuth.getInstance().signOut();
        TwitterCore.getInstance().setActiveSession(null);
        return Tasks.forResult(null);
    }

    public static final class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static final class TwitterBuilder {
            public IdpConfig build() {
                return new IdpConfig("twitter.com");
            }
        }
    }

    public final class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();
        private boolean smartLock = true;
        private int theme;
        private int logo;
        private String tosUrl;

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            smartLock = enabled;
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> configs) {
            providers.clear();
            for (IdpConfig config : configs) {
                providers.add(config.providerId);
            }
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setTosUrl(String tosUrl) {
            this.tosUrl = tosUrl;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        /**
         * An implicit intent resolved through the manifest's filter for ACTION, where the library
         * builds an explicit intent carrying its flow parameters.
         */
        public Intent build() {
            return new Intent(KickoffActivity.ACTION)
                    .putStringArrayListExtra("providers", providers)
                    .putExtra("smartLock", smartLock)
                    .putExtra("theme", theme)
                    .putExtra("logo", logo)
                    .putExtra("tosUrl", tosUrl);
        }
    }
}
