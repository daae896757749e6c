package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.internal.Utils;

/**
 * The outcome of a network fetch at a time: a success, or a failure with its reason.
 */
public class FetchResult {
    private final long time;
    private final FetchFailure fetchFailure;

    /** A successful fetch. */
    public FetchResult(long time) {
        // A null failure is what makes a result a success.
        this(time, null);
    }

    public FetchResult(long time, FetchFailure fetchFailure) {
        this.time = time;
        this.fetchFailure = fetchFailure;
    }

    public boolean isSuccess() {
        return fetchFailure == null;
    }

    public FetchFailure getFetchFailure() {
        return fetchFailure;
    }

    /**
     * Milliseconds since the epoch when made by the factory; the constructors accept any value.
     */
    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Example: "FetchResult{success, time=1000}".
        return isSuccess() ? "FetchResult{success, time=" + time + "}" : "FetchResult{" + fetchFailure + ", time=" + time + "}";
    }

    /**
     * Makes fetch results stamped with the clock's time.
     */
    public static class Factory {
        public final Utils.ClockHelper clockHelper;

        public Factory(Utils.ClockHelper clockHelper) {
            this.clockHelper = clockHelper;
        }

        /**
         * Only failures come from the factory; a success is made with the time-only constructor.
         */
        public FetchResult getFailedFetchResult(FetchFailure fetchFailure) {
            return new FetchResult(clockHelper.currentTimeMillis(), fetchFailure);
        }
    }
}
