/*
 * Receives the Google rewarded-ad load outcome and records it on the cached ad. It then completes
 * the fetch future with either the cached ad or a FetchFailure whose kind is derived from the load
 * error code.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class GamRewardLoadCallback extends RewardedAdLoadCallback {
    public final BaseGoogleCachedAd<RewardedAd> cachedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public GamRewardLoadCallback(GamCachedRewardedAd cachedAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.cachedAd = cachedAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The cached ad is cleared before the future completes, so a caller woken by the failure
        // already sees it as unavailable.
        this.cachedAd.onFetchError(loadAdError);
        Integer valueOf = loadAdError == null ? null : Integer.valueOf(loadAdError.getCode());
        SettableFuture<DisplayableFetchResult> settableFuture = this.fetchResult;
        // Codes map as 0 to INTERNAL, 1 to CONFIGURATION_ERROR, 2 to NETWORK_ERROR and 3 to
        // NO_FILL. Any other code, or a null error, stays UNKNOWN; for example, code 2 gives
        // NETWORK_ERROR.
        RequestFailure requestFailure = RequestFailure.UNKNOWN;
        if (valueOf != null && valueOf.intValue() == 0) {
            requestFailure = RequestFailure.INTERNAL;
        } else if (valueOf != null && valueOf.intValue() == 1) {
            requestFailure = RequestFailure.CONFIGURATION_ERROR;
        } else if (valueOf != null && valueOf.intValue() == 2) {
            requestFailure = RequestFailure.NETWORK_ERROR;
        } else if (valueOf != null && valueOf.intValue() == 3) {
            requestFailure = RequestFailure.NO_FILL;
        }
        String message = loadAdError.getMessage();
        settableFuture.set(new DisplayableFetchResult(new FetchFailure(requestFailure, message)));
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        // The ad is stored first, so isAvailable is already true when the future hands the cached
        // ad to its listener.
        this.cachedAd.onLoad(rewardedAd);
        this.fetchResult.set(new DisplayableFetchResult(this.cachedAd));
    }
}
