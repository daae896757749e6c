package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.internal.BannerView;

/**
 * Where a banner is shown: it places the banner and takes it out again (and hears of its clicks).
 */
public interface BannerContainer {
    void onBannerClicked(BannerView bannerView);

    void removeBanner(BannerView bannerView);

    /**
     * Only placing needs the activity; removal and clicks take just the banner view.
     */
    void placeBanner(BannerView bannerView, Activity activity);
}
