/*
 * Maps Vungle's play callbacks for a rewarded video onto the cached ad's AdDisplay. onAdViewed
 * sends display success and asks the metadata provider for this instance's rewarded metadata.
 * onAdRewarded completes the reward listener with TRUE. The single-argument onAdEnd fills in FALSE
 * when no reward has come, then completes the close listener. Errors become INTERNAL_ERROR display
 * results whose failure type comes from VungleUtils. Clicks go to the ad's onClick. The start,
 * creative id, left-application and three-argument end callbacks only check arguments or do
 * nothing.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import kotlin.jvm.internal.Intrinsics;

public final class VungleRewardedCallback implements PlayAdCallback {

    public final VungleCachedRewardedVideoAd rewardedVideoAd;

    public VungleRewardedCallback(VungleCachedRewardedVideoAd vungleCachedRewardedVideoAd) {
        Intrinsics.checkNotNullParameter(vungleCachedRewardedVideoAd, "rewardedVideoAd");
        this.rewardedVideoAd = vungleCachedRewardedVideoAd;
    }

    @Override // com.vungle.warren.PlayAdCallback
    public final void creativeId(String str) {
    }

    @Override // com.vungle.warren.PlayAdCallback
    public final void onAdClick(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        this.rewardedVideoAd.onClick();
    }

    @Override // com.vungle.warren.PlayAdCallback
    public final void onAdEnd(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        VungleCachedRewardedVideoAd vungleCachedRewardedVideoAd = this.rewardedVideoAd;
        Logger.debug("VungleCachedRewardedVideoAd - onClose() triggered");
        // Keeps an earlier reward: if onAdRewarded already set TRUE it stays. Otherwise the reward
        // settles as FALSE, so a video closed before rewarding reports no reward.
        if (!vungleCachedRewardedVideoAd.adDisplay.rewardListener.isDone()) {
            vungleCachedRewardedVideoAd.adDisplay.rewardListener.set(Boolean.FALSE);
        }
        // Close is completed only after the reward listener holds a value.
        vungleCachedRewardedVideoAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override // com.vungle.warren.PlayAdCallback
    public final void onAdLeftApplication(String str) {
        // Leaving the application triggers nothing beyond the id check.
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override // com.vungle.warren.PlayAdCallback
    public final void onAdRewarded(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        VungleCachedRewardedVideoAd vungleCachedRewardedVideoAd = this.rewardedVideoAd;
        vungleCachedRewardedVideoAd.getClass();
        Logger.debug("VungleCachedRewardedVideoAd - onCompletion() triggered");
        // Sets TRUE with no isDone check; the reward must arrive before onAdEnd for the FALSE
        // default there to be skipped.
        vungleCachedRewardedVideoAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override // com.vungle.warren.PlayAdCallback
    public final void onAdStart(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        // Start only logs; the display success is sent later, from onAdViewed.
        Logger.debug("VungleCachedRewardedVideoAd - onLoad() triggered");
    }

    @Override // com.vungle.warren.PlayAdCallback
    public final void onAdViewed(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        VungleCachedRewardedVideoAd vungleCachedRewardedVideoAd = this.rewardedVideoAd;
        Logger.debug("VungleCachedRewardedVideoAd - onImpression() triggered");
        vungleCachedRewardedVideoAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        // The metadata lookup is keyed by REWARDED and this ad's instance id, and its answer goes
        // to a callback bound to the same ad.
        vungleCachedRewardedVideoAd.metadataProvider.getMetadataForInstance(Constants.AdType.REWARDED, vungleCachedRewardedVideoAd.instanceId, new VungleRewardedMetadataCallback(vungleCachedRewardedVideoAd));
    }

    @Override // com.vungle.warren.PlayAdCallback
    public final void onError(String str, VungleException vungleException) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(vungleException, "exception");
        VungleCachedRewardedVideoAd vungleCachedRewardedVideoAd = this.rewardedVideoAd;
        Logger.debug("VungleCachedRewardedVideoAd - onShowError() triggered - id: " + str + " - message: "
                + vungleException.getLocalizedMessage() + ".");
        DisplayResult.ErrorType errorType = DisplayResult.ErrorType.INTERNAL_ERROR;
        String localizedMessage = vungleException.getLocalizedMessage();
        // The failure type is derived from the exception, while the error type stays
        // INTERNAL_ERROR for every exception.
        RequestFailure requestFailure = VungleUtils.toRequestFailure(vungleException);
        DisplayResult.Error error = new DisplayResult.Error(errorType, localizedMessage, requestFailure);
        DisplayResult displayResult = new DisplayResult(error);
        vungleCachedRewardedVideoAd.adDisplay.displayEventStream.sendEvent(displayResult);
    }

    @Override // com.vungle.warren.PlayAdCallback
    public final void onAdEnd(String str, boolean completed, boolean clicked) {
        // This overload only checks its id; reward and close are settled by the single-argument
        // onAdEnd.
        Intrinsics.checkNotNullParameter(str, "id");
    }
}
