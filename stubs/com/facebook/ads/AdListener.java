// Stand-in for Meta Audience Network's SDK: only what the mediation SDK's Meta adapter calls. A load
// answers on the main looper: loaded for a non-empty placement id, error 1001 (no fill) for an empty
// one; a shown interstitial plays displayed, impression, click, dismissed.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
