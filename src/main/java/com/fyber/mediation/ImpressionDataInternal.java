/*
 * Holds the impression-level revenue data for one shown ad and builds it from a mediation
 * NetworkResult. The factory derives price accuracy from the winning bid and the network's payout
 * type. It takes SDK names from the adapter, the country from the device and the depth from the
 * user session. When the result has no adapter, the factory returns an UnavailableImpressionData
 * instead. All fields are final, and the getters return them as given; the exceptions are the
 * currency, fixed to USD, and the JSON string, built by the ImpressionData interface default.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.Locale;

public final class ImpressionDataInternal implements ImpressionData {

    /**
     * The winning bid passed to the factory; a value of zero marks the price as undisclosed.
     */
    public final double netPayout;
    public final String impressionId;
    public final PriceAccuracy priceAccuracy;
    public final String demandSource;
    public final String renderingSdk;
    public final String renderingSdkVersion;
    /**
     * Null unless the network's payout type is at position 0 or 1 of PayoutTypes.
     */
    public final String networkInstanceId;
    public final PlacementType placementType;
    /**
     * An upper-case ISO code, or null when the device gives none.
     */
    public final String countryCode;
    public final String advertiserDomain;
    public final String creativeId;
    public final String campaignId;
    public final String variantId;
    /**
     * The current session's impression count for this ad type at the moment create ran.
     */
    public final int impressionDepth;

    public ImpressionDataInternal(
            double netPayout,
            PriceAccuracy priceAccuracy,
            String demandSource,
            String renderingSdk,
            String renderingSdkVersion,
            String networkInstanceId,
            PlacementType placementType,
            String countryCode,
            String impressionId,
            String advertiserDomain,
            String creativeId,
            String campaignId,
            int impressionDepth,
            String variantId
    ) {
        this.netPayout = netPayout;
        this.priceAccuracy = priceAccuracy;
        this.demandSource = demandSource;
        this.renderingSdk = renderingSdk;
        this.renderingSdkVersion = renderingSdkVersion;
        this.networkInstanceId = networkInstanceId;
        this.placementType = placementType;
        this.countryCode = countryCode;
        this.impressionId = impressionId;
        this.advertiserDomain = advertiserDomain;
        this.creativeId = creativeId;
        this.campaignId = campaignId;
        this.impressionDepth = impressionDepth;
        this.variantId = variantId;
    }

    /**
     * create is static, so it can be called through this field or through the class.
     */
    public static final ImpressionDataFactory FACTORY = new ImpressionDataFactory();

    @Override
    public double getNetPayout() {
        return netPayout;
    }

    @Override
    public String getCurrency() {
        return "USD";
    }

    @Override
    public PriceAccuracy getPriceAccuracy() {
        return priceAccuracy;
    }

    @Override
    public String getDemandSource() {
        return demandSource;
    }

    @Override
    public String getRenderingSdk() {
        return renderingSdk;
    }

    @Override
    public String getRenderingSdkVersion() {
        return renderingSdkVersion;
    }

    @Override
    public String getNetworkInstanceId() {
        return networkInstanceId;
    }

    @Override
    public PlacementType getPlacementType() {
        return placementType;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getImpressionId() {
        return impressionId;
    }

    @Override
    public String getAdvertiserDomain() {
        return advertiserDomain;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String getCampaignId() {
        return campaignId;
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
    public String getJsonString() {
        return ImpressionData.DefaultImpls.getJsonString(this);
    }

    @Override
    public String toString() {
        // Because the JSON string is included, each toString call also does the work of
        // getJsonString.
        return "ImpressionDataInternal{" +
                "netPayout=" + netPayout +
                ", currency='" + getCurrency() + '\'' +
                ", priceAccuracy=" + priceAccuracy +
                ", demandSource='" + demandSource + '\'' +
                ", renderingSdk='" + renderingSdk + '\'' +
                ", renderingSdkVersion='" + renderingSdkVersion + '\'' +
                ", networkInstanceId='" + networkInstanceId + '\'' +
                ", placementType=" + placementType +
                ", countryCode='" + countryCode + '\'' +
                ", impressionId='" + impressionId + '\'' +
                ", advertiserDomain='" + advertiserDomain + '\'' +
                ", creativeId='" + creativeId + '\'' +
                ", campaignId='" + campaignId + '\'' +
                ", impressionDepth=" + impressionDepth +
                ", variantId='" + variantId + '\'' +
                ", jsonString='" + getJsonString() + '\'' +
                '}';
    }

    public static final class ImpressionDataFactory {

        /**
         * Requires a non-null result whose network model is present, and a non-null session
         * tracker; only the adapter is checked for null.
         */
        public static ImpressionData create(
                NetworkResult result,
                double winningBidForPlacement,
                UserSessionTracker userSessionTracker
        ) {
            NetworkModel network = result.getNetworkModel();
            PriceAccuracy payoutAccuracy;

            // A winning bid of exactly 0 gives UNDISCLOSED whatever the payout type. Otherwise,
            // payout type 1 gives PREDICTED and any other type gives PROGRAMMATIC. For example, a
            // bid of 1.25 with type 1 is PREDICTED, while a bid of 0 with type 1 is UNDISCLOSED.
            if (winningBidForPlacement == 0) {
                payoutAccuracy = PriceAccuracy.UNDISCLOSED;
            } else if (network.payoutType == 1) {
                payoutAccuracy = PriceAccuracy.PREDICTED;
            } else {
                payoutAccuracy = PriceAccuracy.PROGRAMMATIC;
            }

            Constants.AdType adType = network.adType;
            NetworkAdapter adapter = result.getNetworkAdapter();

            // Without an adapter there are no SDK name or version to read, so an
            // UnavailableImpressionData built from the placement type and fixed values is
            // returned.
            if (adapter == null) {
                Logger.warn("ImpressionDataInternal - the network result is incorrect: it's missing" +
                        " network adapter. Falling back to ImpressionDataUnavailable…");

                return new UnavailableImpressionData(
                        adType.getPlacementType(),
                        0,
                        null,
                        "0"
                );
            }
            String demandSource = result
                    .getDemandSource();
            String renderingSdk = adapter.getMarketingName();
            String renderingSdkVersion = adapter.getMarketingVersion();

            String networkInstanceId;

            // The instance id is reported only when the payout type sits at position 0 or 1 of
            // PayoutTypes; any other position gives null.
            int networkPayoutType = PayoutTypes.indexOf(network.payoutType);
            if (networkPayoutType == 0 || networkPayoutType == 1) {
                networkInstanceId = network.getInstanceId();
            } else {
                networkInstanceId = null;
            }

            PlacementType placementType = adType.getPlacementType();
            Context applicationContext = ServiceLocator.INSTANCE.getContextReference().getApplicationContext();
            // No application context and an empty ISO code both give null. Otherwise the code is
            // upper-cased with Locale.ROOT, so "de" becomes "DE" without locale-specific rules
            // such as the Turkish dotted i.
            String countryCode = applicationContext != null ? Utils.getCountryIso(applicationContext) : null;
            if (countryCode != null && !countryCode.isEmpty()) {
                countryCode = countryCode.toUpperCase(Locale.ROOT);
            } else {
                countryCode = null;
            }

            String impressionId = result.getImpressionId();
            String advertiserDomain = result.getAdvertiserDomain();
            String creativeId = result.getCreativeId();
            String campaignId = result.getCampaignId();

            // Depth is read from the session at build time, not when the ad was shown.
            int impressionDepth = userSessionTracker.getCurrentSession().impressionsFor(adType);

            // String.valueOf turns the variant id into text; a null reference becomes "null".
            String variantId = String.valueOf(network.variantId);

            return new ImpressionDataInternal(
                    winningBidForPlacement,
                    payoutAccuracy,
                    demandSource,
                    renderingSdk,
                    renderingSdkVersion,
                    networkInstanceId,
                    placementType,
                    countryCode,
                    impressionId,
                    advertiserDomain,
                    creativeId,
                    campaignId,
                    impressionDepth,
                    variantId
            );
        }
    }
}
