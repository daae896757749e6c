/*
 * Completes a Vungle rewarded video fetch by setting the given SettableFuture. A successful load
 * sets a result wrapping the cached ad, and an error sets a result wrapping a FetchFailure, so the
 * future is settled on either path.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

import kotlin.jvm.internal.Intrinsics;

public final class VungleLoadCallback implements LoadAdCallback {

    public final VungleCachedRewardedVideoAd rewardedVideoAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    /**
     * Instantiates a new Vungle ad load callback.
     *
     * @param rewardedVideoAd a rewarded video ad
     * @param fetchResult     the fetch result
     */
    public VungleLoadCallback(
            VungleCachedRewardedVideoAd rewardedVideoAd,
            SettableFuture<DisplayableFetchResult> fetchResult
    ) {
        Intrinsics.checkNotNullParameter(rewardedVideoAd, "rewardedVideoAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.rewardedVideoAd = rewardedVideoAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public void onAdLoad(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Logger.debug("VungleCachedRewardedVideoAd - onLoad() triggered");
        // The id is checked only for null and is not compared with any expected id; any load
        // callback completes the future with this ad.
        fetchResult.set(new DisplayableFetchResult(rewardedVideoAd));
    }

    @Override
    public void onError(String id, VungleException exception) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Logger.debug("VungleCachedRewardedVideoAd - onFetchError() triggered - id: " + id + " - message: "
                + exception.getLocalizedMessage() + ".");
        // The Vungle exception becomes a request failure through VungleUtils and keeps its
        // message, so code waiting on the future receives a failure result.
        fetchResult.set(new DisplayableFetchResult(
                new FetchFailure(VungleUtils.toRequestFailure(exception), exception.getMessage())
        ));
    }

}
