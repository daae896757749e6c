// Stand-in for the Amazon Publisher Services (APS) SDK: only what the mediation SDK's Amazon adapter
// calls. An ad fetched with a bid's info answers on the main looper: loaded for non-empty bid info,
// failed for empty; a shown interstitial plays open, impression, click, video completed, closed.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdBannerListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdClicked(View view);

    void onImpressionFired(View view);
}
