package com.fyber.mediation;

/**
 * Retry delays, doubling at each step.
 */
public final class RetryDelays {

    /**
     * The values are in milliseconds, from 10 up to 320, six in all.
     */
    public static final long[] retryDelaysMillis = {
            10,
            20,
            40,
            80,
            160,
            320
    };
}
