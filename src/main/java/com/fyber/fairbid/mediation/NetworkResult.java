/*
 * Holds one network instance's answer as an immutable value that is made only through the nested
 * Builder. The fetch outcome, instance, adapter and request id go to the Builder's constructor,
 * and the price and auction details go through chained setters. build() then copies them into a
 * new result. MediationManager.getImpressionData reads the winning result's pricing value to make
 * the impression data it gives the app.
 */
package com.fyber.fairbid.mediation;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * A network instance's answer to a request: the fetch outcome, the instance and adapter, its
 * price and what the auction said of the ad.
 */
public class NetworkResult {
    private final FetchResult fetchResult;
    private final NetworkModel networkModel;
    private final NetworkAdapter networkAdapter;
    private final String requestId;
    private final String impressionId;
    /**
     * Stays zero when the Builder's setter was never called, as pricingValue does.
     */
    private final double cpm;
    private final double pricingValue;
    private final String demandSource;
    private final String advertiserDomain;
    private final String creativeId;
    private final String campaignId;

    /**
     * Private, so every instance comes from Builder.build and all fields are fixed from then on.
     */
    private NetworkResult(Builder builder) {
        this.fetchResult = builder.fetchResult;
        this.networkModel = builder.networkModel;
        this.networkAdapter = builder.networkAdapter;
        this.requestId = builder.requestId;
        // Not taken from the Builder, so calling build() twice on one Builder gives two results
        // with different impression ids.
        this.impressionId = UUID.randomUUID().toString();
        this.cpm = builder.cpm;
        this.pricingValue = builder.pricingValue;
        this.demandSource = builder.demandSource;
        this.advertiserDomain = builder.advertiserDomain;
        this.creativeId = builder.creativeId;
        this.campaignId = builder.campaignId;
    }

    public FetchResult getFetchResult() {
        return fetchResult;
    }

    public NetworkModel getNetworkModel() {
        return networkModel;
    }

    public NetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    public String getRequestId() {
        return requestId;
    }

    /** Made for each result, so that each impression has its own id. */
    public String getImpressionId() {
        return impressionId;
    }

    public double getCpm() {
        return cpm;
    }

    public double getPricingValue() {
        return pricingValue;
    }

    public String getDemandSource() {
        return demandSource;
    }

    public String getAdvertiserDomain() {
        return advertiserDomain;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    @Override
    public String toString() {
        // Leaves out cpm, the ids and the auction details, so two results that differ only there
        // print alike.
        return "NetworkResult{" + networkModel + ", " + fetchResult + ", pricingValue=" + pricingValue + "}";
    }

    public static class Builder {
        private final FetchResult fetchResult;
        private final NetworkModel networkModel;
        private final NetworkAdapter networkAdapter;
        private final String requestId;
        private double cpm;
        private double pricingValue;
        private String demandSource;
        private String advertiserDomain;
        private String creativeId;
        private String campaignId;
        private Map<String, ?> extraInstanceData = Collections.emptyMap();

        /**
         * These four values are required and final; the setters below cover only the optional
         * values, and those Strings stay null until set.
         */
        public Builder(FetchResult fetchResult, NetworkModel networkModel, NetworkAdapter networkAdapter, String requestId) {
            this.fetchResult = fetchResult;
            this.networkModel = networkModel;
            this.networkAdapter = networkAdapter;
            this.requestId = requestId;
        }

        /**
         * Each setter returns the Builder for chaining, and calling one again overwrites the
         * earlier value.
         */
        public Builder setCpm(double cpm) {
            this.cpm = cpm;
            return this;
        }

        public Builder setPricingValue(double pricingValue) {
            this.pricingValue = pricingValue;
            return this;
        }

        public Builder setDemandSource(String demandSource) {
            this.demandSource = demandSource;
            return this;
        }

        public Builder setAdvertiserDomain(String advertiserDomain) {
            this.advertiserDomain = advertiserDomain;
            return this;
        }

        public Builder setCreativeId(String creativeId) {
            this.creativeId = creativeId;
            return this;
        }

        public Builder setCampaignId(String campaignId) {
            this.campaignId = campaignId;
            return this;
        }

        public Builder setExtraInstanceData(Map<String, ?> extraInstanceData) {
            this.extraInstanceData = extraInstanceData;
            return this;
        }

        /**
         * Copies the Builder's current values, so later setter calls on the same Builder do not
         * change a result already built.
         */
        public NetworkResult build() {
            return new NetworkResult(this);
        }
    }
}
