// Stand-in for the exchange SDK's loaded rewarded ad (com.fyber.marketplace.ads.api): shown once,
// it plays impression, click, reward and close on the main looper.
package com.fyber.marketplace.ads.api;

public final class MarketplaceRewardedAd extends com.fyber.marketplace.sdk.ads.MarketplaceRewardedAd implements MarketplaceAd {
    public MarketplaceRewardedAd(String markup) {
        super(markup);
    }
}
