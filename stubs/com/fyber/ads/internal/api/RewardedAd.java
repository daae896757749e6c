// Stand-in for the exchange SDK's internal ad API (com.fyber.ads.internal.api): a rewarded ad, told when the user earned the reward.
package com.fyber.ads.internal.api;

public interface RewardedAd extends Ad {
    void onReward();
}
