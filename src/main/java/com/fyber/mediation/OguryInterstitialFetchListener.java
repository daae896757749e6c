/*
 * Listens for Ogury interstitial events while fetching, tying a fetch-result future to the cached
 * interstitial.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryInterstitialAdListener;

import kotlin.jvm.internal.Intrinsics;

public final class OguryInterstitialFetchListener extends OguryCachedAdListener<OguryCachedInterstitialAd> implements OguryInterstitialAdListener {
    /**
     * Both arguments reach the superclass constructor before the null checks below run, so the
     * superclass receives them unchecked.
     */
    public OguryInterstitialFetchListener(SettableFuture<DisplayableFetchResult> fetchResult, OguryCachedInterstitialAd cachedInterstitialAd) {
        super(fetchResult, cachedInterstitialAd);
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(cachedInterstitialAd, "cachedInterstitialAd");
    }
}
