/*
 * Adapts AdMob's full-screen content and reward callbacks to one AdMobCachedRewardedAd, forwarding
 * each event to the matching method there. AdMob's impression callback maps to the billable
 * impression, while its shown-content callback maps to onImpression, which reports display
 * success.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import kotlin.jvm.internal.Intrinsics;

public final class AdMobRewardCallback extends FullScreenContentCallback implements OnUserEarnedRewardListener {

    public final AdMobCachedRewardedAd rewardedVideoAd;

    public AdMobRewardCallback(AdMobCachedRewardedAd rewardedVideoAd) {
        Intrinsics.checkNotNullParameter(rewardedVideoAd, "rewardedVideoAd");
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdClicked() {
        this.rewardedVideoAd.onClick();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        this.rewardedVideoAd.onClose();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // AdMob's error is passed on unchanged; the cached ad clears its loaded ad and reports a
        // display error.
        Intrinsics.checkNotNullParameter(adError, "adError");
        this.rewardedVideoAd.onShowError(adError);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdImpression() {
        this.rewardedVideoAd.onBillableImpression();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        this.rewardedVideoAd.onImpression();
    }

    /**
     * Marks the reward as earned. Because onClose writes false only when the reward future is not
     * yet done, a reward granted before dismissal stays true.
     */
    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(RewardItem rewardItem) {
        Intrinsics.checkNotNullParameter(rewardItem, "rewardItem");
        AdMobCachedRewardedAd rewardedVideoAd = this.rewardedVideoAd;
        Logger.debug("AdMobCachedRewardedAd - onCompletion() triggered");
        rewardedVideoAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }
}
