package com.velvovik.adapters.mintegral;

import com.mbridge.msdk.out.MBridgeIds;

/**
 * A Mintegral rewarded video loaded from the winning bid's token.
 */
public final class MintegralRewardedBidAd extends MintegralInterstitialBidAd {
    /**
     * Shares the interstitial's loading; the flag passed as true is the only difference.
     */
    public MintegralRewardedBidAd(MBridgeIds bidIds) {
        super(bidIds, true);
    }
}
