package com.fyber.mediation;

import com.facebook.ads.InterstitialAdListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * Accepts both arguments and keeps neither; no listener behaviour is defined here.
 */
public final class InterstitialFetchListener implements InterstitialAdListener {

    public InterstitialFetchListener(
            MetaCachedInterstitialAd interstitialAd,
            SettableFuture<DisplayableFetchResult> fetchResult
    ) {

    }
}
