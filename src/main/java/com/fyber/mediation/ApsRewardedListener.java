package com.fyber.mediation;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The APS rewarded listener: a completed video earns the reward, a close without one settles it
 * as not earned.
 */
public final class ApsRewardedListener extends BaseInterstitialListener<AmazonRewardedAdapter> {
    public ApsRewardedListener(AmazonRewardedAdapter amazonRewardedAdapter) {
        super(amazonRewardedAdapter);
        Intrinsics.checkNotNullParameter(amazonRewardedAdapter, "rewardedAdapter");
    }

    @Override
    public void onVideoCompleted(View view) {
        // A completed video marks the reward as earned.
        adAdapter.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClosed(View view) {
        // Set before the base close handling, so the reward outcome is settled by the time the
        // close is reported.
        adAdapter.adDisplay.rewardListener.set(Boolean.FALSE);
        super.onAdClosed(view);
    }
}
