// Stand-in for com.twitter.sdk.android.core.Callback (Twitter Kit, not served here): a Retrofit
// callback that reports success with a Result and failure with a TwitterException.
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

public abstract class Callback<T> implements retrofit2.Callback<T> {
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<>(response.body()));
        } else {
            // An HTTP error becomes a plain TwitterException here, while Twitter Kit passes a
            // TwitterApiException carrying the response.
            failure(new TwitterException("HTTP " + response.code()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(t instanceof TwitterException ? (TwitterException) t
                : new TwitterException(t.getMessage(), t));
    }

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
