// Stand-in for the exchange SDK's banner as the bridge gives it (com.fyber.marketplace.fairbid
// .bridge): a banner ad that shows itself in a container.
package com.fyber.marketplace.fairbid.bridge;

import android.view.ViewGroup;

import com.fyber.ads.core.banner.BannerAd;
import com.fyber.marketplace.ads.banner.BannerEventListener;

public interface MarketplaceBannerAd extends BannerAd {
    void showBanner(ViewGroup container, BannerEventListener listener);
}
