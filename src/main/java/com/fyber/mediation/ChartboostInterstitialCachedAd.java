/*
 * Tracks one Chartboost interstitial for a location. It holds the loaded SDK interstitial, the
 * AdDisplay through which display-side events are reported, and a future for the fetch outcome.
 * The onClick, onClose and onImpression hooks forward SDK events to the AdDisplay. An impression
 * also asks the metadata provider for interstitial metadata keyed by location, then completes the
 * AdDisplay's metadata listener with either success or failure. isAvailable requires an assigned
 * and cached interstitial, and show either plays it or reports NOT_READY, returning the same
 * AdDisplay in both cases.
 */
package com.fyber.mediation;

import com.chartboost.sdk.ads.Interstitial;
import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.adtransparency.interceptors.chartboost.ChartboostInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

import org.jetbrains.annotations.NotNull;

public final class ChartboostInterstitialCachedAd implements CachedAdInterface<Interstitial,
    FetchFailureHolder, DisplayErrorHolder> {

  /**
   * The Chartboost location, which also serves as the instance key for the metadata lookup.
   */
  public final String location;
  public final MetadataProvider metadataProvider;

  @NotNull
  public final AdDisplay adDisplay;
  /**
   * Assigned from outside after construction and null until then, which isAvailable treats as not
   * available.
   */
  public Interstitial interstitialAd;

  @NotNull
  public final SettableFuture<DisplayableFetchResult> result;

  public ChartboostInterstitialCachedAd(@NotNull String location,
      @NotNull ChartboostInterceptor metadataProvider, @NotNull AdDisplay adDisplay) {
    Intrinsics.checkNotNullParameter(location, "location");
    Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
    Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
    this.location = location;
    this.metadataProvider = metadataProvider;
    this.adDisplay = adDisplay;
    SettableFuture<DisplayableFetchResult> future = SettableFuture.create();
    Intrinsics.checkNotNullExpressionValue(future, "create()");
    this.result = future;
  }

  public final void onClick() {
    Logger.debug("ChartboostInterstitialCachedAd - onClick() called");
    adDisplay.clickEventStream.sendEvent(Boolean.TRUE);

  }

  public final void onClose() {
    Logger.debug("ChartboostInterstitialCachedAd - onClose() called");
    // Close is reported by setting the close listener, unlike clicks and impressions, which are
    // sent as stream events.
    adDisplay.closeListener.set(Boolean.TRUE);
  }

  public final void onImpression() {
    Logger.debug("ChartboostInterstitialCachedAd - onImpression() called");
    adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    // The lookup runs on each impression, and whichever callback fires sets the same
    // reportAdMetadataListener, either with the report or with the MissingMetadataException.
    metadataProvider.getMetadataForInstance(Constants.AdType.INTERSTITIAL, location,
        new MetadataStore.MetadataCallback() {

          @Override
          public final void onSuccess(@NotNull MetadataReport adMetadata) {
            Intrinsics.checkNotNullParameter(adMetadata, "adMetadata");
            SettableFuture<Result<MetadataReport>> future = adDisplay.reportAdMetadataListener;
            future.set(ResultUtils.success(adMetadata));
          }

          @Override
          public final void onError(@NotNull MissingMetadataException error) {
            Intrinsics.checkNotNullParameter(error, "error");
            Logger.debug("ChartboostInterstitialCachedAd - " + error);
            SettableFuture<Result<MetadataReport>> future = adDisplay.reportAdMetadataListener;
            future.set(ResultUtils.failure(error));
          }
        });
  }

  @Override
  public final boolean isAvailable() {
      // A null interstitial, or one the SDK does not report as cached, yields false.
      if (interstitialAd != null && interstitialAd.isCached()) {
          return true;
      } else {
          return false;
      }
  }

  @NotNull
  @Override
  public final AdDisplay show() {
    Logger.debug("ChartboostInterstitialCachedAd - show() called");
    if (isAvailable()) {
      if (interstitialAd != null) {
        interstitialAd.show();
      } else {
        Logger.error("ChartboostInterstitialCachedAd - Interstitial was not loaded");
        adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
      }
    } else {
      Logger.error("ChartboostInterstitialCachedAd - Interstitial was not loaded");
      // Display failure is reported through the stream rather than thrown, so callers still get
      // the AdDisplay back and learn the outcome from its events.
      adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
    }
    return adDisplay;
  }
}
