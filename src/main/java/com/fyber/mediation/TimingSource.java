package com.fyber.mediation;

/**
 * Time source giving durations, last-update and timestamps, with a reset.
 */
public interface TimingSource {

    long getDuration();

    long getLastUpdate();

    long getTimestamp();

    void reset();

}
