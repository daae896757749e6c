package com.velvovik.adapters.mytarget;

/**
 * A myTarget rewarded ad loaded from the winning bid's markup.
 */
public final class MyTargetRewardedBidAd extends MyTargetInterstitialBidAd {
    public MyTargetRewardedBidAd(int slotId, MyTargetBidAd bid) {
        // Same as the interstitial, with the rewarded flag passed to InterstitialAd.
        super(slotId, bid, true);
    }
}
