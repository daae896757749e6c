/*
 * Receives AppLovin SDK load, display, click and hide callbacks for one
 * ApplovinInterstitialCachedAd and turns each into a signal on that ad's shared state. Load
 * outcomes complete the ad's fetchFuture: on success the loaded AppLovinAd is stored and the ad
 * itself becomes the displayable result, and on failure the result is a FetchFailure mapped from
 * the error code. Display-side events go to the ad's AdDisplay. Clicks and successful displays are
 * pushed as events, hiding completes the close listener, and a successful display also starts an
 * interstitial metadata lookup keyed by the ad's instance id.
 */
package com.fyber.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.mediation.adapter.applovin.AppLovinAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper for all the listener related to an [ApplovinInterstitialCachedAd] instance
 */
public final class AppLovinCachedAdListener implements AppLovinAdClickListener, AppLovinAdDisplayListener,
    AppLovinAdLoadListener {

  /**
   * Every callback reads or writes this one ad, so a listener instance serves exactly the cached
   * ad it was built with.
   */
  public final ApplovinInterstitialCachedAd cachedAd;

  public AppLovinCachedAdListener(@NotNull ApplovinInterstitialCachedAd applovinInterstitialCachedAd) {
    Intrinsics.checkNotNullParameter(applovinInterstitialCachedAd, "cachedAd");
    cachedAd = applovinInterstitialCachedAd;
  }

  @Override
  public final void adClicked(@NotNull AppLovinAd appLovinAd) {
    Intrinsics.checkNotNullParameter(appLovinAd, "appLovinAd");
    cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
  }

  @Override
  public final void adDisplayed(@NotNull AppLovinAd appLovinAd) {
    Intrinsics.checkNotNullParameter(appLovinAd, "appLovinAd");
    cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    // Metadata is requested only after a display succeeds, and the callback object is given the
    // cached ad so it can report the outcome for that ad.
    cachedAd.metadataProvider.getMetadataForInstance(Constants.AdType.INTERSTITIAL, cachedAd.instanceId,
        new ApplovinInterstitialMetadataCallback(cachedAd));
  }

  @Override
  public final void adHidden(@NotNull AppLovinAd appLovinAd) {
    Intrinsics.checkNotNullParameter(appLovinAd, "appLovinAd");
    cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
  }

  @Override
  public final void adReceived(@NotNull AppLovinAd appLovinAd) {
    Intrinsics.checkNotNullParameter(appLovinAd, "appLovinAd");
    // The ad is stored before the future is completed, so anything woken by the future already
    // finds it on the cached ad.
    cachedAd.ad = appLovinAd;
    cachedAd.fetchFuture.set(new DisplayableFetchResult(cachedAd));
  }

  @Override
  public final void failedToReceiveAd(int errorCode) {
    SettableFuture<DisplayableFetchResult> fetchResult = cachedAd.fetchFuture;
    // The numeric AppLovin error code is mapped to a RequestFailure by the adapter, while the
    // message text stays the same whatever the code.
    RequestFailure requestFailure = AppLovinAdapter.Companion.toRequestFailure(errorCode);
    FetchFailure fetchFailure = new FetchFailure(requestFailure, "No ads available from Applovin");
    fetchResult.set(new DisplayableFetchResult(fetchFailure));
  }
}
