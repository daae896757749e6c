/*
 * Turns a Google interstitial load result into an update on a cached ad and a value in a settable
 * future that waiting code reads. On success the loaded ad goes to the cached ad, and the future
 * gets a displayable result wrapping that cached ad. On failure the cached ad gets the error, and
 * the future gets a fetch failure built from the error code and message.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final BaseGoogleCachedAd<InterstitialAd> cachedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InterstitialLoadCallback(AdMobCachedInterstitial cachedAd, SettableFuture fetchResult) {
        super();
        Intrinsics.checkNotNullParameter(cachedAd, "cachedAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.cachedAd = cachedAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        Intrinsics.checkNotNullParameter(loadError, "loadError");
        // The cached ad is told first, so its state is already updated before the future is set
        // below.
        this.cachedAd.onFetchError(loadError);
        Integer num = loadError != null ? Integer.valueOf(loadError.getCode()) : null;
        // Codes map as follows: 0 to INTERNAL, 1 to CONFIGURATION_ERROR, 2 to NETWORK_ERROR, 3 to
        // NO_FILL, and anything else to UNKNOWN. For example, code 3 yields NO_FILL with the
        // error's message.
        this.fetchResult.set(new DisplayableFetchResult(new FetchFailure((num == null || num.intValue() != 0) ? (num == null || num.intValue() != 1) ? (num == null || num.intValue() != 2) ? (num == null || num.intValue() != 3) ? RequestFailure.UNKNOWN : RequestFailure.NO_FILL : RequestFailure.NETWORK_ERROR : RequestFailure.CONFIGURATION_ERROR : RequestFailure.INTERNAL, loadError.getMessage())));
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        this.cachedAd.onLoad(interstitialAd);
        this.fetchResult.set(new DisplayableFetchResult(this.cachedAd));
    }
}
