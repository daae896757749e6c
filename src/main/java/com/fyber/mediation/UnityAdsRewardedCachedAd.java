/*
 * Specializes the Unity Ads cached ad for rewarded placements, supplying the rewarded log tag and
 * ad type, a show-completion callback and a close handler. Both paths complete the AdDisplay's
 * rewardListener. A COMPLETED show sets it to true and a SKIPPED show sets it to false. Closing
 * sets it to false only if nothing has set it yet, so a reward decided at completion is left as it
 * is when the ad closes.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.unity3d.ads.UnityAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Unity Ads cached ad for the rewarded ad type.
 *
 * @param placementId the placementId of the ad unit to be used.
 */
public final class UnityAdsRewardedCachedAd extends
    UnityAdsCachedAd {

  public UnityAdsRewardedCachedAd(
      @NotNull UnityAdsInterceptor metadataProvider,
      @NotNull AdDisplay adDisplay,
      @NotNull ActivityProvider activityProvider,
      @NotNull String placementId) {
    super(metadataProvider, adDisplay, activityProvider, placementId);
    Intrinsics.checkNotNullParameter(placementId, "placementId");
    Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
    Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
    Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
  }

  @NotNull
  @Override
  public final Function1<UnityAds.UnityAdsShowCompletionState, Unit> getShowCompletionCallback() {
    // Each call returns a new listener, which writes to this ad's adDisplay through the enclosing
    // instance.
    return new UnityAdsRewardedCachedAd.ShowCompletionListener();
  }

  @Override
  public final void onClose() {
    // A close that arrives without any completion report counts as no reward, and the isDone check
    // keeps an earlier result from being set again.
    if (!adDisplay.rewardListener.isDone()) {
      adDisplay.rewardListener.set(Boolean.FALSE);
    }
    // The reward is settled before the base close handling runs.
    super.onClose();
  }

  @NotNull
  @Override
  public final String getLogTag() {
    return "UnityAdsRewardedCachedAd";
  }

  @NotNull
  @Override
  public final Constants.AdType getAdType() {
    return Constants.AdType.REWARDED;
  }

  final class ShowCompletionListener extends Lambda implements Function1 {

    ShowCompletionListener() {
      super(1);
    }

    @Override
    public Object invoke(Object arg) {
      // Bridges the untyped Function1 entry point to the typed overload and returns Unit, as a
      // Kotlin function value must.
      this.invoke((UnityAds.UnityAdsShowCompletionState) arg);
      return Unit.INSTANCE;
    }

    public void invoke(@NotNull UnityAds.UnityAdsShowCompletionState state) {
      Intrinsics.checkNotNullParameter(state, "state");
      boolean rewarded;
      // Any state other than COMPLETED or SKIPPED throws NoWhenBranchMatchedException, so no
      // reward value is set in that case.
      switch (state) {
        case COMPLETED:
          rewarded = true;
          break;
        case SKIPPED:
          rewarded = false;
          break;
        default:
          throw new kotlin.NoWhenBranchMatchedException();
      }

        Logger.debug("UnityAdsRewardedCachedAd - onUserRewarded(" + rewarded + ") called");
        adDisplay.rewardListener.set(rewarded);
    }
  }
}
