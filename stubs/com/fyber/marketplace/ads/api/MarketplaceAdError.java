// Stand-in for the exchange SDK's show error of a rewarded ad (com.fyber.marketplace.ads.api).
package com.fyber.marketplace.ads.api;

public enum MarketplaceAdError {
    AD_NOT_READY
}
