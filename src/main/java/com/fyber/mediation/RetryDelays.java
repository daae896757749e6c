package com.fyber.mediation;

/**
 * Retry delays, doubling at each step.
 */
public final class RetryDelays {

    /**
     * From 10 up to 320, six in all; the automatic requests read them as seconds (AdRequestTask).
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
