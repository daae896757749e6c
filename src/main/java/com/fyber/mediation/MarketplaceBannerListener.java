/*
 * Forwards Marketplace banner events into the mediation layer. Clicks go to the cached banner's
 * display. Size changes go to whatever listener the banner wrapper holds when the change arrives.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.internal.Logger;
import com.fyber.marketplace.ads.banner.BannerEventListener;

public final class MarketplaceBannerListener implements BannerEventListener {

    public final MarketplaceCachedBannerAd cachedBannerAd;
    public final MarketplaceBannerWrapper bannerWrapper;

    public MarketplaceBannerListener(MarketplaceCachedBannerAd cachedBannerAd,
                                     MarketplaceBannerWrapper bannerWrapper) {
        this.cachedBannerAd = cachedBannerAd;
        this.bannerWrapper = bannerWrapper;
    }

    @Override
    public final void onBannerEvent() {

    }

    @Override
    public final void onClick() {
        Logger.debug("MarketplaceCachedBannerAd - onClick() called");
        // Each click sends TRUE on the cached banner's click event stream.
        cachedBannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onSizeChange(int w, int h) {
        // The listener is read on every call and may be null, in which case the new width and
        // height are dropped.
        BannerWrapper.OnSizeChangeListener listener = bannerWrapper.sizeChangeListener;
        if (listener != null) {
            listener.onSizeChange(w, h);
        }
    }
}
