/*
 * Carries the inputs of one fetch to a network adapter. Builder takes the network name, ad type
 * and screen metrics in its constructor. Its other fields are public and set directly, staying
 * null or false unless assigned. The public constructor copies the builder's fields once into
 * final fields, so the built options do not change when the builder is modified afterwards.
 * Callers then query the options through getters and the derived isPmnLoad and isTablet checks.
 */
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.mediation.BidResponse;
import com.fyber.mediation.ScreenMetrics;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What a network adapter is asked to fetch: network, ad type, instance, placement, and for
 * programmatic or exchange fetches the markup or the bid.
 */
public class FetchOptions {

    /** The Kotlin companion's place; {@link #builder} is on the class. */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    private final String networkName;
    private final Constants.AdType adType;
    private final ScreenMetrics screenUtils;
    private final String networkInstanceId;
    private final Placement placement;
    private final boolean isHybridSetup;
    private final InternalBannerOptions internalBannerOptions;
    private final boolean isBiddingRequired;
    private final PMNAd pmnAd;
    private final BidResponse bidResponse;

    /** The marker stands for the builder-only construction of the Kotlin class. */
    public FetchOptions(Builder builder, DefaultConstructorMarker marker) {
        // A snapshot: builder fields assigned after this constructor runs do not reach this
        // object.
        this.networkName = builder.networkName;
        this.adType = builder.adType;
        this.screenUtils = builder.screenUtils;
        this.networkInstanceId = builder.networkInstanceId;
        this.placement = builder.placement;
        this.isHybridSetup = builder.isHybridSetup;
        this.internalBannerOptions = builder.internalBannerOptions;
        this.isBiddingRequired = builder.isBiddingRequired;
        this.pmnAd = builder.pmnAd;
        this.bidResponse = builder.bidResponse;
    }

    /**
     * Only the three required values are taken here; the rest are assigned on the returned
     * builder.
     */
    public static Builder builder(String networkName, Constants.AdType adType, ScreenMetrics screenUtils) {
        return new Builder(networkName, adType, screenUtils);
    }

    public String getNetworkName() {
        return networkName;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public String getNetworkInstanceId() {
        return networkInstanceId;
    }

    public Placement getPlacement() {
        return placement;
    }

    public boolean isHybridSetup() {
        return isHybridSetup;
    }

    public InternalBannerOptions getInternalBannerOptions() {
        return internalBannerOptions;
    }

    public boolean isBiddingRequired() {
        return isBiddingRequired;
    }

    public PMNAd getPmnAd() {
        return pmnAd;
    }

    /** A fetch of a programmatic ad's markup. */
    public boolean isPmnLoad() {
        // A non-null programmatic ad is what marks a fetch as a markup load; no separate flag
        // exists.
        return pmnAd != null;
    }

    public BidResponse getBidResponse() {
        return bidResponse;
    }

    public boolean isTablet() {
        // The screen metrics are used only here and must be non-null when this is called.
        return screenUtils.isTablet();
    }

    public static class Builder {
        /**
         * Fixed when the builder is constructed; the fields below are optional and left at null or
         * false by default.
         */
        public final String networkName;
        public final Constants.AdType adType;
        public final ScreenMetrics screenUtils;
        public String networkInstanceId;
        public Placement placement;
        public String adRequestId;
        public boolean isHybridSetup;
        public InternalBannerOptions internalBannerOptions;
        public boolean isBiddingRequired;
        public PMNAd pmnAd;
        public BidResponse bidResponse;

        public Builder(String networkName, Constants.AdType adType, ScreenMetrics screenUtils) {
            this.networkName = networkName;
            this.adType = adType;
            this.screenUtils = screenUtils;
        }
    }
}
