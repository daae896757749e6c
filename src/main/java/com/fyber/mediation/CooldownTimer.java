package com.fyber.mediation;

/**
 * The start data that the SDK's events carry: a start time, the time since it, and whether the
 * Soomla SDK is in the app.
 */
public interface CooldownTimer {
    long getTimestamp();

    long getDuration();

    boolean isSoomlaIntegrated();

    void setTimestamp(long timestamp);
}
