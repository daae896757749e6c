package com.fyber.mediation;

/**
 * A frequency cap: at most maxImpressions within intervalSeconds.
 */
public final class AdUnitCap {
    public final int maxImpressions;
    public final long intervalSeconds;

    public AdUnitCap(int maxImpressions, long intervalSeconds) {
        this.maxImpressions = maxImpressions;
        this.intervalSeconds = intervalSeconds;
    }

    /** Whether the impressions of the ad unit within the interval reach the cap. */
    public boolean isCapped(int adUnitId, ImpressionsStore store) {
        return isCapped("ad_unit_id", adUnitId, store);
    }

    /** Whether the impressions stored for the id in the column within the interval reach the cap. */
    public boolean isCapped(String column, int id, ImpressionsStore store) {
        // Times are in seconds. For example, at 10,000 s with a 3,600 s interval, impressions
        // since 6,400 s are counted.
        long since = System.currentTimeMillis() / 1000 - intervalSeconds;
        // Reaching the cap counts as capped. With maxImpressions 3, three stored impressions cap
        // the unit, and 0 caps it always.
        return store.countImpressions(column, id, since) >= maxImpressions;
    }
}
