/*
 * Forwards the interstitial's shown, dismissed and clicked events from the PAG listener interface
 * to the cached ad's reportDisplay, reportClose and reportClick, one call per event.
 */
package com.fyber.mediation;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;

public final class PangleInterstitialListener implements PAGInterstitialAdInteractionListener {

    public final PangleCachedInterstitialAd interstitialAdapter;

    public PangleInterstitialListener(final PangleCachedInterstitialAd cachedInterstitialAd) {
        this.interstitialAdapter = cachedInterstitialAd;
    }

    @Override
    public void onAdShowed() {
        interstitialAdapter.reportDisplay();
    }

    @Override
    public void onAdDismissed() {
        interstitialAdapter.reportClose();
    }

    @Override
    public void onAdClicked() {
        interstitialAdapter.reportClick();
    }
}
