/*
 * Turns a stream of errors into a retry schedule for RxJava's retryWhen: each error either becomes
 * a delayed timer signal that triggers another attempt, or is re-emitted to end the chain.
 */
package com.syralia.cocacola.util.network;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Counts errors across every apply call on this instance and is never reset, so a reused
     * instance carries earlier counts over.
     */
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    @Override
    public Observable<?> apply(final Observable<? extends Throwable> attempts) {
        return attempts
                .flatMap(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(final Throwable throwable) {
                        // Pre-increment counts the first error too: with maxRetries 3, errors one
                        // and two each wait retryDelayMillis, and error three is passed on.
                        if (++retryCount < maxRetries) {
                            return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                        }

                        return Observable.error(throwable);
                    }
                });
    }
}
