/*
 * Completes an interstitial fetch future from Vungle's load callback. Success delivers the
 * VungleCachedInterstitialAd given at construction, and an error delivers a FetchFailure
 * classified by VungleUtils.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

public final class VungleInterstitialLoadCallback implements LoadAdCallback {
    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public final VungleCachedInterstitialAd interstitialAd;

    public VungleInterstitialLoadCallback(VungleCachedInterstitialAd vungleCachedInterstitialAd, SettableFuture<DisplayableFetchResult> settableFuture) {
        this.interstitialAd = vungleCachedInterstitialAd;
        this.fetchResult = settableFuture;
    }

    @Override
    public final void onAdLoad(String id) {
        Logger.debug("VungleCachedInterstitialAd - onLoad() triggered");
        this.fetchResult.set(new DisplayableFetchResult(this.interstitialAd));
    }

    @Override
    public final void onError(String id, VungleException vungleException) {
        Logger.debug("VungleCachedInterstitialAd - onFetchError() triggered - id: " + id + " - message: " + vungleException.getLocalizedMessage() + ".");
        // The log uses the localized message, while the FetchFailure carries getMessage(). For
        // example, an exception with code 9 yields ADAPTER_NOT_STARTED.
        this.fetchResult.set(new DisplayableFetchResult(new FetchFailure(VungleUtils.toRequestFailure(vungleException), vungleException.getMessage())));
    }
}
