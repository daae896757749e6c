// Stand-in for the exchange SDK's interstitial listener (com.fyber.marketplace.api.ads): what a
// shown interstitial tells, in order impression, click, close; or an error.
package com.fyber.marketplace.api.ads;

public interface InterstitialAdListener {
    void onImpression();

    void onClick();

    void onClose();

    void onError(AdError adError);
}
