package com.syralia.cocacola.util.network;

import e.b.d.j_2;
import e.b.m_2;

import java.util.concurrent.TimeUnit;

/**
 * One instance keeps a single retryCount for its whole life, and nothing resets it. Every use of
 * the same instance draws on the same budget.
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
    public m_2<?> apply(final m_2<? extends Throwable> attempts) {
        return attempts
                .flatMap(new j_2<Throwable, m_2<?>>() {
                    @Override
                    public m_2<?> apply(final Throwable throwable) {
                        // The count is incremented before the test. With maxRetries 3, errors 1
                        // and 2 get the delay and error 3 goes through. Any value of 1 or less
                        // passes the first error straight through.
                        if (++retryCount < maxRetries) {
                            return m_2.b(retryDelayMillis, TimeUnit.MILLISECONDS);
                        }

                        return m_2.a(throwable);
                    }
                });
    }
}
