/*
 * Bridges Fyber Marketplace banner load callbacks to a fetch future. A successful load stores the
 * banner on the cached banner ad and completes the future with that cached ad as a displayable
 * result. A failure logs the error and completes the future with a FetchFailure that carries the
 * mapped RequestFailure and the error's description.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fmp.ads.errors.AdLoadError;
import com.fyber.marketplace.sdk.ads.AdLoadListener;
import com.fyber.marketplace.sdk.ads.LoadedAd;
import com.fyber.marketplace.sdk.ads.MarketplaceBannerAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MarketplaceBannerLoadListener implements AdLoadListener {

  @NotNull
  public final MarketplaceCachedBannerAd cachedBannerAd;
  @NotNull

  public final SettableFuture<DisplayableFetchResult> result;

  public MarketplaceBannerLoadListener(@NotNull MarketplaceCachedBannerAd cachedBannerAd,
         @NotNull  SettableFuture<DisplayableFetchResult> result) {
    Intrinsics.checkNotNullParameter(cachedBannerAd, "cachedBannerAd");
    Intrinsics.checkNotNullParameter(result, "result");
    this.cachedBannerAd = cachedBannerAd;
    this.result = result;
  }

  @Override
  public final void onAdLoadFailed(@NotNull AdLoadError error) {
    Intrinsics.checkNotNullParameter(error, "error");
    Logger.error("MarketplaceBannerLoadListener - Failed to load Banner Ad from Fyber Marketplace. "
        + "Error: " + error);
    // AdLoadErrorMappingKt maps the AdLoadError to a RequestFailure, and the failure message is
    // taken from the error's own description.
    RequestFailure requestFailure = AdLoadErrorMappingKt.toRequestFailure(error);
    FetchFailure fetchFailure = new FetchFailure(requestFailure, error.getDescription());
    result.set(new DisplayableFetchResult(fetchFailure));
  }

  @Override
  public final void onAdLoaded(@NotNull LoadedAd ad) {
    // The cast assumes this listener only receives MarketplaceBannerAd instances, so any other
    // LoadedAd throws ClassCastException here, before the null check runs.
    MarketplaceBannerAd bannerAd = (MarketplaceBannerAd) ad;
    Intrinsics.checkNotNullParameter(bannerAd, "ad");
    // The banner is stored before the future completes, so the cached ad already holds it when the
    // result is consumed.
    cachedBannerAd.bannerAdapter = bannerAd;
    DisplayableFetchResult displayableFetchResult = new DisplayableFetchResult(this.cachedBannerAd);
    result.set(displayableFetchResult);
  }
}
