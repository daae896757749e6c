package com.fyber.mediation;

/**
 * A timestamp with a duration after which isSoomlaIntegrated reports true.
 */
public interface CooldownTimer {
    long getTimestamp();

    long getDuration();

    boolean isSoomlaIntegrated();

    void setTimestamp(long timestamp);
}
