package com.fyber.fairbid.internal;

import com.fyber.mediation.AdUnitRegistry;
import com.fyber.mediation.ValueProvider;

/**
 * Reads the SDK configuration of one ad format.
 */
public final class ConfigurationHelper {

    private ConfigurationHelper() {
    }

    /** The settings of the ad type's format; banners and unknown types read the banner's. */
    public static ValueProvider forAdType(Constants.AdType adType, AdUnitRegistry sdkConfiguration) {
        // A null adType throws NullPointerException here, as a switch on an enum does.
        switch (adType) {
            case INTERSTITIAL:
                return sdkConfiguration.getInterstitial();
            case REWARDED:
                return sdkConfiguration.getRewarded();
            // BANNER and UNKNOWN both land here, so an unknown type reads the banner settings
            // rather than failing.
            default:
                return sdkConfiguration.getBanner();
        }
    }
}
