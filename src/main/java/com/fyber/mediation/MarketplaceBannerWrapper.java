/*
 * Adapts a possibly null BannerAd to the BannerWrapper interface and exposes a centered container
 * as the real banner view. When no banner is held, each query falls back to a fixed value: no
 * refresh, zero width and height, and view unavailable.
 */
package com.fyber.mediation;

import android.view.View;

import com.fyber.ads.core.banner.BannerAd;
import com.fyber.ads.core.banner.DestroyableAd;
import com.fyber.fairbid.common.banner.BannerWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceBannerWrapper implements BannerWrapper {
    /**
     * May be null; every member that reads it checks first.
     */
    public final BannerAd bannerView;
    public final CenteredFrameLayout containerView;
    public BannerWrapper.OnSizeChangeListener sizeChangeListener;

    public MarketplaceBannerWrapper(BannerAd bannerView, CenteredFrameLayout bannerContainerView) {
        Intrinsics.checkNotNullParameter(bannerContainerView, "bannerContainerView");
        this.bannerView = bannerView;
        this.containerView = bannerContainerView;
    }

    @Override
    public final boolean canRefresh() {
        BannerAd bannerView = this.bannerView;
        // A null banner yields null here, which the next lines map to false.
        Boolean canRefresh = bannerView != null ? bannerView.canRefresh() : null;
        Boolean bool = Boolean.FALSE;
        return canRefresh == null ? bool : canRefresh;
    }

    @Override
    public final boolean destroyBanner(boolean force) {
        DestroyableAd destroyable = this.bannerView;
        if (destroyable != null) {
            destroyable.destroy();
        }
        return true;
    }

    @Override
    public final int getAdHeight() {
        BannerAd bannerAd = this.bannerView;
        if (bannerAd != null) {
            return bannerAd.getAdHeight();
        }
        return 0;
    }

    @Override
    public final int getAdWidth() {
        BannerAd bannerAd = this.bannerView;
        if (bannerAd != null) {
            return bannerAd.getAdWidth();
        }
        return 0;
    }

    @Override
    public final View getRealBannerView() {
        return this.containerView;
    }

    @Override
    public final boolean isUsingFullWidth() {
        // Fixed at true regardless of the banner's own width.
        return true;
    }

    @Override
    public final boolean isViewAvailable() {
        return this.bannerView != null;
    }

    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener onSizeChangeListener) {
        this.sizeChangeListener = onSizeChangeListener;
    }
}
