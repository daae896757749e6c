package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.common.concurrency.SettableFuture;

import kotlin.Result;

/**
 * One showing of an ad, as its network reports it: display results and clicks as streams, and
 * the moments of the show as futures.
 */
public class AdDisplay {
    public final EventStream<DisplayResult> displayEventStream = EventStream.create();
    public final EventStream<Boolean> clickEventStream = EventStream.create();
    /** Whether the ad was displayed, as its first display result tells. */
    public final SettableFuture<Boolean> adDisplayedListener = SettableFuture.create();
    /** The network's activity started; the value is its class name. */
    public final SettableFuture<String> activityStarted = SettableFuture.create();
    /** The ad was closed. */
    public final SettableFuture<Boolean> closeListener = SettableFuture.create();
    /** Whether the user earned the reward. */
    public final SettableFuture<Boolean> rewardListener = SettableFuture.create();
    /** The network counted a billable impression. */
    public final SettableFuture<Boolean> billableImpressionListener = SettableFuture.create();
    /** The ad's metadata, or why it is missing. */
    public final SettableFuture<Result<MetadataReport>> reportAdMetadataListener = SettableFuture.create();

    /**
     * Set only from the builder; false unless the builder is told otherwise.
     */
    private final boolean billableImpressionCallback;

    protected AdDisplay(Builder builder) {
        this.billableImpressionCallback = builder.billableImpressionCallback;
        // The network reports its display as the first display result: a success is the ad
        // displayed, anything else is not.
        displayEventStream.getFirstEventFuture().addListener(
                (SettableFuture.Listener<DisplayResult>) (result, error) -> adDisplayedListener.set(result != null && result.isSuccess()),
                Runnable::run);
    }

    /**
     * By default the network does not report billable impressions on their own.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /** Whether the network reports billable impressions on their own. */
    public boolean supportsBillableImpressionCallback() {
        return billableImpressionCallback;
    }

    public static class Builder {
        private boolean billableImpressionCallback;

        public Builder supportsBillableImpressionCallback(boolean supported) {
            this.billableImpressionCallback = supported;
            return this;
        }

        public AdDisplay build() {
            return new AdDisplay(this);
        }
    }
}
