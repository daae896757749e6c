/*
 * Adapts a HyBidAdView to the mediation BannerWrapper interface, so banner code can place, refresh
 * and destroy it. The view itself is the real banner view and refresh is always allowed.
 * Destroying destroys the view whatever flag is passed, and still returns true. Width and height
 * are both reported as the fixed value -2, and full width as false.
 */
package com.fyber.mediation;

import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;

import kotlin.jvm.internal.Intrinsics;

import net.pubnative.lite.sdk.views.HyBidAdView;

public final class HyBidBannerWrapper implements BannerWrapper {
    public final HyBidAdView hyBidAdView;

    public HyBidBannerWrapper(HyBidAdView hyBidAdView) {
        Intrinsics.checkNotNullParameter(hyBidAdView, "banAd");
        this.hyBidAdView = hyBidAdView;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean destroyBanner(boolean z) {
        this.hyBidAdView.destroy();
        return true;
    }

    @Override
    public int getAdHeight() {
        return -2;
    }

    @Override
    public int getAdWidth() {
        return -2;
    }

    @Override
    public View getRealBannerView() {
        return this.hyBidAdView;
    }

    @Override
    public boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public boolean isViewAvailable() {
        return true;
    }

    @Override
    public void onBannerAttachedToView() {
        // Keeps the interface's default attach behaviour unchanged.
        BannerWrapper.super.onBannerAttachedToView();
    }

    @Override
    public void setSizeChangeListener(BannerWrapper.OnSizeChangeListener onSizeChangeListener) {
    }
}
