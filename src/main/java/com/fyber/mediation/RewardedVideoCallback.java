/*
 * One object acts as both the full-screen content callback and the reward listener of a rewarded
 * ad, turning each Google Mobile Ads event into a call on a single GamCachedRewardedAd. Clicks,
 * dismissal, show errors, impressions and shows go to the matching cached-ad methods, and an
 * earned reward sets the ad display's reward listener to true.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedVideoCallback extends FullScreenContentCallback implements OnUserEarnedRewardListener {

    public final GamCachedRewardedAd rewardedVideoAd;

    public RewardedVideoCallback(GamCachedRewardedAd rewardedVideoAd) {
        super();
        Intrinsics.checkNotNullParameter(rewardedVideoAd, "rewardedVideoAd");
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public final void onAdClicked() {
        this.rewardedVideoAd.onClick();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.rewardedVideoAd.onClose();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        // The AdError is passed unchanged to the cached ad.
        this.rewardedVideoAd.onShowError(adError);
    }

    @Override
    public final void onAdImpression() {
        // The network's impression is the billable one; the shown content is the impression.
        this.rewardedVideoAd.onBillableImpression();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.rewardedVideoAd.onImpression();
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Intrinsics.checkNotNullParameter(rewardItem, "rewardItem");
        GamCachedRewardedAd rewardedVideoAd = this.rewardedVideoAd;
        // getClass only null-checks the ad. The reward item's amount and type are not read, so any
        // earned reward counts as completion.
        rewardedVideoAd.getClass();
        Logger.debug("GAMCachedRewardedAd - onCompletion() triggered");
        rewardedVideoAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }
}
