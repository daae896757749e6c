package com.fyber.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * An AppLovin banner view as the SDK places it; the view sizes itself.
 */
public final class BannerDisplayable implements BannerWrapper {
    public final AppLovinAdView adView;

    public BannerDisplayable(AppLovinAdView adView) {
        this.adView = adView;
    }

    @Override
    public View getRealBannerView() {
        return adView;
    }

    @Override
    public int getAdWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getAdHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean isViewAvailable() {
        return adView != null;
    }

    @Override
    public boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public void setSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        adView.destroy();
        return true;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }
}
