/*
 * Receives the Google Ad Manager interstitial load outcome, records it on the cached ad, and then
 * completes the fetch future. A successful load resolves the future with the cached ad itself, and
 * a failed load resolves it with a FetchFailure.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class GamInterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final BaseGoogleCachedAd<AdManagerInterstitialAd> cachedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public GamInterstitialLoadCallback(GamCachedInterstitialAd cachedAd, SettableFuture fetchResult) {
        this.cachedAd = cachedAd;
        this.fetchResult = fetchResult;
    }

    /**
     * The cached ad is told of the error before the future completes. Error codes map 0 to
     * INTERNAL, 1 to CONFIGURATION_ERROR, 2 to NETWORK_ERROR and 3 to NO_FILL, and any other code
     * gives UNKNOWN. For example, code 3 yields NO_FILL carrying the error's message.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        cachedAd.onFetchError(loadError);
        Integer valueOf = loadError != null ? Integer.valueOf(loadError.getCode()) : null;
        RequestFailure requestFailure = (valueOf == null || valueOf.intValue() != 0)
                ? (valueOf == null || valueOf.intValue() != 1)
                        ? (valueOf == null || valueOf.intValue() != 2)
                                ? (valueOf == null || valueOf.intValue() != 3)
                                        ? RequestFailure.UNKNOWN
                                        : RequestFailure.NO_FILL
                                : RequestFailure.NETWORK_ERROR
                        : RequestFailure.CONFIGURATION_ERROR
                : RequestFailure.INTERNAL;
        this.fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, loadError.getMessage())));
    }

    /**
     * onLoad runs before the future is set, so the cached ad has already been handed the
     * interstitial when the result is delivered.
     */
    @Override
    public final void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
        AdManagerInterstitialAd adManagerInterstitialAd2 = adManagerInterstitialAd;
        this.cachedAd.onLoad(adManagerInterstitialAd2);
        this.fetchResult.set(new DisplayableFetchResult(this.cachedAd));
    }
}
