package com.fyber.mediation;

/**
 * What the SDK's start learns for its events: the events server's start time (the start answer's
 * "init_timestamp", -1 until known), how long ago that was, and whether the Soomla SDK is in the
 * app (sent as "soomla_integrated").
 */
public final class StartDataHolder implements CooldownTimer {
    /**
     * Volatile, so a start time set on one thread is seen by readers on others.
     */
    private volatile long timestamp = -1L;

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Milliseconds since the start time, or 0 before it is known. */
    @Override
    public long getDuration() {
        long start = timestamp;
        // Example: start 1000 and now 4500 give 3500. A clock set back before the start gives 0,
        // not a negative duration.
        return start < 0 ? 0 : Math.max(0, System.currentTimeMillis() - start);
    }

    @Override
    public boolean isSoomlaIntegrated() {
        try {
            // Only the class's presence counts, and it is looked up again on each call.
            Class.forName("com.soomla.traceback.SoomlaTraceback");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
