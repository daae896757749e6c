package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.internal.BannerView;

/**
 * Callbacks for a banner's click, load and presentation, each given the BannerView involved.
 */
public interface BannerEventListener {
    void onBannerClicked(BannerView bannerView);

    void onBannerLoaded(BannerView bannerView);

    void onBannerPresented(BannerView bannerView, Activity activity);
}
