/*
 * Reports an impression whose ad details are unknown, through the ImpressionData interface. The
 * constructor keeps four values, which the matching getters return unchanged. Every other getter
 * returns a fixed answer: no payout, "USD", UNDISCLOSED accuracy, and null for the source,
 * rendering SDK, instance, country, advertiser, creative and campaign.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.PlacementType;

/**
 * The impression data reported when nothing is known of the ad shown: no payout, no network,
 * only the placement type, the session's impression depth, the variant and the impression id.
 */
public final class UnavailableImpressionData implements ImpressionData {
    private final PlacementType placementType;
    private final int impressionDepth;
    private final String variantId;
    private final String impressionId;

    public UnavailableImpressionData(PlacementType placementType, int impressionDepth, String variantId, String impressionId) {
        this.placementType = placementType;
        this.impressionDepth = impressionDepth;
        this.variantId = variantId;
        this.impressionId = impressionId;
    }

    @Override
    public double getNetPayout() {
        // Zero rather than an unknown value, so any revenue sum counts this impression as earning
        // nothing.
        return 0.0;
    }

    @Override
    public String getCurrency() {
        return "USD";
    }

    @Override
    public PriceAccuracy getPriceAccuracy() {
        return PriceAccuracy.UNDISCLOSED;
    }

    @Override
    public String getDemandSource() {
        // Null marks the field as unknown, so readers of these getters must handle null here and
        // in the other null getters.
        return null;
    }

    @Override
    public String getRenderingSdk() {
        return null;
    }

    @Override
    public String getRenderingSdkVersion() {
        return null;
    }

    @Override
    public String getNetworkInstanceId() {
        return null;
    }

    @Override
    public PlacementType getPlacementType() {
        return placementType;
    }

    @Override
    public String getCountryCode() {
        return null;
    }

    @Override
    public String getImpressionId() {
        return impressionId;
    }

    @Override
    public String getAdvertiserDomain() {
        return null;
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public String getCampaignId() {
        return null;
    }

    @Override
    public int getImpressionDepth() {
        return impressionDepth;
    }

    @Override
    public String getVariantId() {
        return variantId;
    }

    @Override
    public String toString() {
        // The text comes from the interface's getJsonString, so it is built from these getters'
        // answers.
        return getJsonString();
    }
}
