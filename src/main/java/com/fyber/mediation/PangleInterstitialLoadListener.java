package com.fyber.mediation;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * {@link PAGInterstitialAdLoadListener} implementation for Interstitial requests
 */
public final class PangleInterstitialLoadListener implements PAGInterstitialAdLoadListener {

    public final PangleCachedInterstitialAd adapter;

    public PangleInterstitialLoadListener(PangleCachedInterstitialAd pangleInterstitialAdapter) {
        adapter = pangleInterstitialAdapter;
    }

    @Override
    public final void onAdLoaded(PAGInterstitialAd interstitialAd) {
        // A null argument leaves pangleAd null, and the fetch result is still set with this
        // adapter.
        adapter.pangleAd = !(interstitialAd instanceof PAGInterstitialAd) ? null : interstitialAd;
        // Completing the future with the adapter as a displayable result tells the waiting fetch
        // that the load succeeded.
        adapter.adResultFuture.set(new DisplayableFetchResult(adapter));
    }

    @Override
    public final void onError(int i, String message) {
        // The Pangle error code is translated by PangleErrorMapper before it is reported.
        adapter.reportLoadError(PangleErrorMapper.fromErrorCode(i));
    }
}
