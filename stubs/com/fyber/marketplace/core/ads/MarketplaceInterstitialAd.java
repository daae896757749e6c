// Stand-in for the exchange SDK's loaded interstitial (com.fyber.marketplace.core.ads).
package com.fyber.marketplace.core.ads;

public final class MarketplaceInterstitialAd extends com.fyber.marketplace.fairbid.bridge.MarketplaceInterstitialAd
        implements MarketplaceAd {
    public MarketplaceInterstitialAd(String markup) {
        super(markup);
    }
}
