package com.fyber.mediation;

/**
 * What expires: when it started, for how long and when it expires (ms), and a reset that ends it now.
 */
public interface Expirable {

    /**
     * Length of the span in milliseconds, counted from getTimestamp.
     */
    long getDuration();

    long getExpiresAtMillis();

    long getTimestamp();

    void reset();

}
