// Stand-in for the exchange SDK's load listener of banners (com.fyber.marketplace.sdk.ads).
package com.fyber.marketplace.sdk.ads;

import com.fyber.fmp.ads.errors.AdLoadError;

public interface AdLoadListener {
    void onAdLoaded(LoadedAd ad);

    void onAdLoadFailed(AdLoadError adLoadError);
}
