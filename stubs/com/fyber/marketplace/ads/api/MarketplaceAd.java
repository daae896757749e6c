// Stand-in for the exchange SDK's loaded ad as its rewarded load listener receives it
// (com.fyber.marketplace.ads.api).
package com.fyber.marketplace.ads.api;

public interface MarketplaceAd {
}
