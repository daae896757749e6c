// Stand-in for the exchange SDK's rewarded listener (com.fyber.marketplace.ads.api): what a shown
// rewarded ad tells, in order impression, click, reward, close; or an error.
package com.fyber.marketplace.ads.api;

public interface RewardedAdInteractionListener {
    void onImpression();

    void onClick();

    void onReward();

    void onClose();

    void onError(MarketplaceAdError adError);
}
