// Stand-in for the exchange SDK's interstitial handler (com.fyber.inneractive.sdk.dv.interstitial):
// what shows a rendered interstitial.
package com.fyber.inneractive.sdk.dv.interstitial;

public interface InterstitialHandler {
}
