package com.fyber.mediation;

import android.view.View;

import com.applovin.adview.AppLovinAdView;

/**
 * An AppLovin banner view as the SDK places it; the view sizes itself.
 */
public final class BannerDisplayable extends ViewBannerWrapper {
    public final AppLovinAdView adView;

    public BannerDisplayable(AppLovinAdView adView) {
        this.adView = adView;
    }

    @Override
    public View getRealBannerView() {
        // The AppLovin view itself is placed, with no wrapping layout.
        return adView;
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        // The view is destroyed at once whatever instant is, and true is always returned.
        adView.destroy();
        return true;
    }
}
