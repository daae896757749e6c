/*
 * Base for a cached HyBid rewarded ad. The constructor builds the SDK rewarded ad through
 * HyBidAdFactory with a VerveRewardedAdListener bound to this object, then hands the created ad
 * back to that listener. isAvailable and show both defer to the SDK's isReady check, and when the
 * ad is not ready, show reports NOT_READY on the AdDisplay instead of showing.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

import org.jetbrains.annotations.NotNull;

public abstract class HyBidRewardedCachedAd implements CachedAdInterface<HyBidRewardedAd, Object,
    Object> {

  @Override
  public final boolean isAvailable() {
    return rewardedAd.isReady();
  }

  @NotNull
  @Override
  public final AdDisplay show() {
    if (rewardedAd.isReady()) {
      rewardedAd.show();
    } else {
      adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
    }
    return adDisplay;
  }

  @NotNull
  public final AdDisplay adDisplay;
  @NotNull
  public final HyBidRewardedAd rewardedAd;
  @NotNull
  public final SettableFuture<DisplayableFetchResult> result;



  /**
   * zoneName is the only string parameter not checked for null, and whether it is null decides
   * which factory method builds the ad.
   */
  public HyBidRewardedCachedAd(HyBidAdFactory verveSDKAPIWrapper,Context context, String zoneId,
      String zoneName, AdDisplay adDisplay) {

    Intrinsics.checkNotNullParameter(verveSDKAPIWrapper, "verveSDKAPIWrapper");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(zoneId, "zoneId");
    Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
    this.adDisplay = adDisplay;
    SettableFuture<DisplayableFetchResult> future = SettableFuture.create();
    Intrinsics.checkNotNullExpressionValue(future, "create()");
    result = future;
    // The listener has to exist before the ad it listens to, so its ad reference is filled in
    // afterwards.
    VerveRewardedAdListener verveRewardedAdListener =
        new VerveRewardedAdListener(this, new VerveErrorHelper());

    // A non-null zoneName goes to createRewardedWithId together with the zone id, and a null one
    // falls back to createRewarded with the zone id alone.
    rewardedAd = zoneName != null ? HyBidAdFactory.createRewardedWithId(context, zoneId,
        zoneName, verveRewardedAdListener) :
        HyBidAdFactory.createRewarded(context, zoneId, verveRewardedAdListener);

    // This must follow the assignment above, because the listener holds no ad until this call.
    verveRewardedAdListener.setRewardedAd(rewardedAd);
  }


}
