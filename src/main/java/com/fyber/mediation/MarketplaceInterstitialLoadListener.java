/*
 * Bridges a marketplace interstitial load to a SettableFuture of DisplayableFetchResult, and each
 * callback completes that future. On success the loaded ad is stored in the shared
 * MarketplaceCachedInterstitialAd, and the future carries that cached ad. On failure the error is
 * logged and mapped to a RequestFailure, and the future carries a FetchFailure with the error's
 * message.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fmp.ads.errors.AdLoadError;
import com.fyber.marketplace.core.ads.AdLoadListener;
import com.fyber.marketplace.core.ads.MarketplaceAd;
import com.fyber.marketplace.core.ads.MarketplaceInterstitialAd;

import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceInterstitialLoadListener implements AdLoadListener {
    public final MarketplaceCachedInterstitialAd cachedInterstitialAd;
    public final SettableFuture<DisplayableFetchResult> result;

    public MarketplaceInterstitialLoadListener(MarketplaceCachedInterstitialAd marketplaceCachedInterstitialAd, SettableFuture<DisplayableFetchResult> settableFuture) {
        Intrinsics.checkNotNullParameter(marketplaceCachedInterstitialAd, "cachedInterstitialAd");
        Intrinsics.checkNotNullParameter(settableFuture, "result");
        this.cachedInterstitialAd = marketplaceCachedInterstitialAd;
        this.result = settableFuture;
    }

    @Override
    public final void onAdLoaded(MarketplaceAd ad) {
        MarketplaceInterstitialAd interstitialAd = (MarketplaceInterstitialAd) ad;
        Intrinsics.checkNotNullParameter(interstitialAd, "ad");
        // This is assigned before the future is set, so whoever reads the result finds the ad
        // already on the cached object.
        this.cachedInterstitialAd.marketplaceAd = interstitialAd;
        DisplayableFetchResult displayableFetchResult = new DisplayableFetchResult(this.cachedInterstitialAd);
        this.result.set(displayableFetchResult);
    }

    @Override
    public final void onAdLoadFailed(AdLoadError adLoadError) {
        Intrinsics.checkNotNullParameter(adLoadError, "adLoadError");
        StringBuilder sb = new StringBuilder();
        sb.append("MarketplaceInterstitialLoadListener - ");
        sb.append("Failed to load Interstitial Ad from Fyber Marketplace. Error: ");
        sb.append(adLoadError);
        Logger.error(sb.toString());
        // The mapped RequestFailure is the failure category, and adLoadError's own message travels
        // with it as the failure text.
        RequestFailure requestFailure = AdLoadErrorMappingKt.toRequestFailure(adLoadError);
        FetchFailure fetchFailure = new FetchFailure(requestFailure, adLoadError.getErrorMessage());
        this.result.set(new DisplayableFetchResult(fetchFailure));
    }
}
