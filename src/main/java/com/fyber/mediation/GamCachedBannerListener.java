/*
 * Bridges Google Mobile Ads banner callbacks to a cached banner ad and its fetch future. A load
 * completes the future with the ad itself. A load failure first tells the ad about the error, then
 * completes the future with a mapped failure. Clicks and impressions are forwarded to the ad, and
 * impressions count as billable. The future should be completed by only one of the two load
 * outcomes.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

public final class GamCachedBannerListener extends AdListener {
    public final GamCachedBannerAd cachedBannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public GamCachedBannerListener(GamCachedBannerAd gamCachedBannerAd, SettableFuture<DisplayableFetchResult> settableFuture) {
        Intrinsics.checkNotNullParameter(gamCachedBannerAd, "cachedBannerAd");
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        this.cachedBannerAd = gamCachedBannerAd;
        this.fetchResult = settableFuture;
    }

    @Override
    public void onAdClicked() {
        this.cachedBannerAd.onClick();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        // The ad records the error before the fetch future completes with the failure.
        this.cachedBannerAd.onFetchError(loadAdError);
        Integer valueOf = loadAdError != null ? Integer.valueOf(loadAdError.getCode()) : null;
        // Maps the load error code: 0 to INTERNAL, 1 to CONFIGURATION_ERROR, 2 to NETWORK_ERROR, 3
        // to NO_FILL, and anything else to UNKNOWN. For example, code 3 yields NO_FILL carrying
        // the error's message.
        this.fetchResult.set(new DisplayableFetchResult(new FetchFailure((valueOf == null || valueOf.intValue() != 0) ? (valueOf == null || valueOf.intValue() != 1) ? (valueOf == null || valueOf.intValue() != 2) ? (valueOf == null || valueOf.intValue() != 3) ? RequestFailure.UNKNOWN : RequestFailure.NO_FILL : RequestFailure.NETWORK_ERROR : RequestFailure.CONFIGURATION_ERROR : RequestFailure.INTERNAL, loadAdError.getMessage())));
    }

    @Override
    public void onAdImpression() {
        this.cachedBannerAd.getClass();
        Logger.debug("GAMCachedBannerAd - onImpression() triggered");
        // The network's impression is the banner's billable impression.
        this.cachedBannerAd.onBillableImpression();
    }

    @Override
    public void onAdLoaded() {
        GamCachedBannerAd gamCachedBannerAd = this.cachedBannerAd;
        gamCachedBannerAd.getClass();
        Intrinsics.checkNotNullParameter(gamCachedBannerAd, "ad");
        Logger.debug("GAMCachedBannerAd - onLoad() triggered");
        // A successful fetch result carries the cached banner ad itself.
        this.fetchResult.set(new DisplayableFetchResult(this.cachedBannerAd));
    }
}
