package com.fyber.mediation;

/**
 * A timestamp with a duration after which isExpired reports true.
 */
public interface CooldownTimer {
    long getTimestamp();

    long getDuration();

    boolean isExpired();

    void setTimestamp(long timestamp);
}
