// Stand-in for the exchange SDK's load listener of interstitials (com.fyber.marketplace.core.ads).
package com.fyber.marketplace.core.ads;

import com.fyber.fmp.ads.errors.AdLoadError;

public interface AdLoadListener {
    void onAdLoaded(MarketplaceAd ad);

    void onAdLoadFailed(AdLoadError adLoadError);
}
