// Stand-in for the exchange SDK's loaded ad as its banner load listener receives it
// (com.fyber.marketplace.sdk.ads).
package com.fyber.marketplace.sdk.ads;

public interface LoadedAd {
}
