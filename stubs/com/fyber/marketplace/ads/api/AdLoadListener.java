// Stand-in for the exchange SDK's load listener of rewarded ads (com.fyber.marketplace.ads.api).
package com.fyber.marketplace.ads.api;

import com.fyber.fmp.ads.errors.AdLoadError;

public interface AdLoadListener {
    void onLoadSucceeded(MarketplaceAd ad);

    void onLoadFailed(AdLoadError adLoadError);
}
