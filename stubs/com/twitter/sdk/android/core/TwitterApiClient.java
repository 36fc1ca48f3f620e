// Stand-in for com.twitter.sdk.android.core.TwitterApiClient (Twitter Kit, not served here; its
// service is absent). verifyCredentials answers with the session's account, its email only when
// includeEmail is true, as Twitter's API does; without a session it fails. enqueue answers on the
// main thread, execute at once (an IOException without a session).
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;

public class TwitterApiClient {
    private static final String NO_SESSION = "No active Twitter session";

    public AccountService getAccountService() {
        // includeEntities and skipStatus are dropped and a null includeEmail counts as false,
        // while Twitter Kit sends the given flags to Twitter.
        return (includeEntities, skipStatus, includeEmail) -> new AccountCall(Boolean.TRUE.equals(includeEmail));
    }

    private static final class AccountCall implements Call<User> {
        private final boolean includeEmail;
        private boolean executed;
        private boolean canceled;

        AccountCall(boolean includeEmail) {
            this.includeEmail = includeEmail;
        }

        @Override
        public Response<User> execute() throws IOException {
            executed = true;
            User session = TwitterCore.getInstance().getActiveSession();
            if (session == null) throw new IOException(NO_SESSION);
            User user = new User();
            user.name = session.name;
            user.profileImageUrl = session.profileImageUrl;
            user.lang = session.lang;
            user.email = includeEmail ? session.email : null;
            return Response.success(user);
        }

        @Override
        public void enqueue(retrofit2.Callback<User> callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    callback.onResponse(this, execute());
                } catch (IOException e) {
                    callback.onFailure(this, new TwitterException(e.getMessage()));
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            // Only sets the flag, so a posted enqueue still delivers its answer, while Retrofit
            // reports a canceled call as a failure.
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new AccountCall(includeEmail);
        }

        @Override
        public Request request() {
            throw new UnsupportedOperationException("Twitter's API is absent here");
        }
    }
}
