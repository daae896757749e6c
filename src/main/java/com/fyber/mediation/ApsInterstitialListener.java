/*
 * Ties BaseInterstitialListener to the APS interstitial adapter and adds no behaviour of its own.
 */
package com.fyber.mediation;

/**
 * The APS interstitial listener.
 */
public final class ApsInterstitialListener extends BaseInterstitialListener<AmazonInterstitialAdapter> {
    public ApsInterstitialListener(AmazonInterstitialAdapter amazonInterstitialAdapter) {
        super(amazonInterstitialAdapter);
    }
}
