// Stand-in for com.twitter.sdk.android.core.TwitterApiClient (Twitter Kit, not served here; its
// service is absent). Without a Twitter session every call fails: enqueue reports a
// TwitterException on the main thread, execute throws an IOException.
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
        return (includeEntities, skipStatus, includeEmail) -> new NoSessionCall<>();
    }

    private static final class NoSessionCall<T> implements Call<T> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<T> execute() throws IOException {
            executed = true;
            throw new IOException(NO_SESSION);
        }

        @Override
        public void enqueue(retrofit2.Callback<T> callback) {
            executed = true;
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onFailure(this, new TwitterException(NO_SESSION)));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new NoSessionCall<>();
        }

        @Override
        public Request request() {
            throw new UnsupportedOperationException(NO_SESSION);
        }
    }
}
