// Stand-in for the exchange SDK's show error of an interstitial (com.fyber.marketplace.api.ads).
package com.fyber.marketplace.api.ads;

public enum AdError {
    AD_NOT_READY
}
