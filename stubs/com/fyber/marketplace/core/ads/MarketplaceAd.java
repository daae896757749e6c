// Stand-in for the exchange SDK's loaded ad as its interstitial load listener receives it
// (com.fyber.marketplace.core.ads).
package com.fyber.marketplace.core.ads;

public interface MarketplaceAd {
}
