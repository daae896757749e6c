package com.fyber.mediation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only checks the argument after the superclass has already received it.
 */
public final class RewardedNetworkAdapter extends BaseInterstitialListener<AmazonRewardedAdapter> {
    public RewardedNetworkAdapter(AmazonRewardedAdapter amazonRewardedAdapter) {
        super(amazonRewardedAdapter);
        Intrinsics.checkNotNullParameter(amazonRewardedAdapter, "rewardedAdapter");
    }
}
