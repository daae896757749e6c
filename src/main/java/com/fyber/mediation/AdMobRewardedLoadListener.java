/*
 * Receives AdMob rewarded-ad load results and completes the fetch future. On success, the loaded
 * ad is first handed to the cached ad, and the future is then set with a result wrapping that
 * cached ad. On failure, the cached ad is told of the error, and the AdMob error code is mapped to
 * a RequestFailure inside a failed fetch result.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class AdMobRewardedLoadListener extends RewardedAdLoadCallback {

    public final BaseGoogleCachedAd<RewardedAd> cachedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public AdMobRewardedLoadListener(
            AdMobCachedRewardedAd cachedAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.cachedAd = cachedAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // The ad is stored before the future completes, so whoever consumes the result gets a
        // cached ad that already holds it.
        cachedAd.onLoad(rewardedAd);
        fetchResult.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // The cached ad is notified before the mapping runs, so its previous ad is dropped before
        // the failure becomes visible.
        cachedAd.onFetchError(adError);
        RequestFailure error;
        // The nested checks map code 0 to INTERNAL, 1 to CONFIGURATION_ERROR, 2 to NETWORK_ERROR
        // and 3 to NO_FILL. A null code or any other value becomes UNKNOWN; for example, code 3
        // yields NO_FILL.
        Integer errorCode = adError != null ? adError.getCode() : null;
        if (errorCode == null || errorCode != 0) {
            if (errorCode == null || errorCode != 1) {
                if (errorCode == null || errorCode != 2) {
                    if (errorCode == null || errorCode != 3) {
                        error = RequestFailure.UNKNOWN;
                    } else {
                        error = RequestFailure.NO_FILL;
                    }
                } else {
                    error = RequestFailure.NETWORK_ERROR;
                }
            } else {
                error = RequestFailure.CONFIGURATION_ERROR;
            }
        } else {
            error = RequestFailure.INTERNAL;
        }
        fetchResult.set(
            new DisplayableFetchResult(
                new FetchFailure(error, adError.getMessage())));
    }
}
