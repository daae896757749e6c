/*
 * Settles a rewarded ad's fetch future from the Marketplace SDK's load callbacks. A failure
 * becomes a FetchFailure. A success stores the loaded ad in the cached rewarded ad and completes
 * the future with that cached object.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fmp.ads.errors.AdLoadError;
import com.fyber.marketplace.ads.api.AdLoadListener;
import com.fyber.marketplace.ads.api.MarketplaceAd;
import com.fyber.marketplace.ads.api.MarketplaceRewardedAd;

import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceRewardedLoadListener implements AdLoadListener {

    public final MarketplaceCachedRewardedAd rewardedAd;
    public final SettableFuture<DisplayableFetchResult> resultFuture;

    public MarketplaceRewardedLoadListener(MarketplaceCachedRewardedAd cachedRewardedAd, SettableFuture<DisplayableFetchResult> result) {
        Intrinsics.checkNotNullParameter(cachedRewardedAd, "cachedRewardedAd");
        Intrinsics.checkNotNullParameter(result, "result");
        this.rewardedAd = cachedRewardedAd;
        this.resultFuture = result;
    }

    @Override
    public final void onLoadFailed(AdLoadError adLoadError) {
        Intrinsics.checkNotNullParameter(adLoadError, "adLoadError");
        Logger.error("MarketplaceRewardedLoadListener - Failed to load Rewarded Ad from Fyber Marketplace. Error: " + adLoadError);
        // The SDK error is mapped to a RequestFailure for the failure type, and the SDK's own
        // message is kept as the failure text.
        RequestFailure request_failure = AdLoadErrorMappingKt.toRequestFailure(adLoadError);
        FetchFailure fetchFailure = new FetchFailure(request_failure, adLoadError.getErrorMessage());
        SettableFuture<DisplayableFetchResult> settableFuture = this.resultFuture;
        DisplayableFetchResult displayableFetchResult = new DisplayableFetchResult(fetchFailure);
        settableFuture.set(displayableFetchResult);
    }

    @Override
    public final void onLoadSucceeded(MarketplaceAd loadedAd) {
        // The cast requires the loaded ad to be a MarketplaceRewardedAd, since any other
        // MarketplaceAd throws ClassCastException; the null check runs after the cast.
        MarketplaceRewardedAd marketplaceRewardedAd = (MarketplaceRewardedAd) loadedAd;
        Intrinsics.checkNotNullParameter(marketplaceRewardedAd, "ad");
        // marketplaceAd is stored before the future is set, so anyone woken by the future finds
        // the ad already attached to the cached object.
        this.rewardedAd.marketplaceAd = marketplaceRewardedAd;
        MarketplaceCachedRewardedAd cachedAd = this.rewardedAd;
        DisplayableFetchResult fetchResult = new DisplayableFetchResult(cachedAd);
        SettableFuture<DisplayableFetchResult> future = this.resultFuture;
        future.set(fetchResult);
    }
}
