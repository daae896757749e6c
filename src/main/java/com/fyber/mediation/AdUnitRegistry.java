/*
 * Returns three ad-format settings, each read through the inherited lookup with a fixed string key
 * and a newly built object of the expected type.
 */
package com.fyber.mediation;

/**
 * Gives access to the settings of each ad format, read by key.
 */
public final class AdUnitRegistry extends ValueProvider {

    public JsonModel getBanner() {
        return get$fairbid_sdk_release(BANNER, new JsonModel(null));
    }

    /**
     * Interstitial and rewarded share the InterstitialConfig type and differ only in key.
     */
    public InterstitialConfig getInterstitial() {
        return get$fairbid_sdk_release(INTERSTITIAL, new InterstitialConfig(null));
    }

    public InterstitialConfig getRewarded() {
        return get$fairbid_sdk_release(REWARDED, new InterstitialConfig(null));
    }

    private static final String BANNER = "banner";
    private static final String INTERSTITIAL = "interstitial";
    private static final String REWARDED = "rewarded";
}
