package com.syralia.qsrcorelibrary.beacon;

import e.b.d.j_2;
import e.b.m_2;

import java.util.concurrent.TimeUnit;

/**
 * Keeps retryCount for its whole lifetime and never resets it. Use one instance per request.
 */
public class RetryWithDelay implements j_2<m_2<? extends Throwable>, m_2<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    @Override
    public m_2<?> apply(m_2<? extends Throwable> attempts) {
        return attempts
                .flatMap(new j_2<Throwable, m_2<?>>() {
                    @Override
                    public m_2<?> apply(final Throwable throwable) {


                        // The count is incremented before the comparison. With maxRetries 10,
                        // failures 1 to 9 are retried and the 10th error is passed on.
                        if (++retryCount < maxRetries) {
                            // When this Observable calls onNext, the original
                            // Observable will be retried (i.e. re-subscribed).
                            return m_2.b(retryDelayMillis,
                                    TimeUnit.MILLISECONDS);

                        }

                        // Max retries hit. Just pass the error along.
                        return m_2.a(throwable);
                    }
                });
    }
}
