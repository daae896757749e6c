/*
 * Adapts a Vungle banner view to the BannerWrapper interface. It reports -2 for both dimensions,
 * does not use full width, allows refresh and ignores size-change listeners. Rendering happens
 * when the banner is attached to a view.
 */
package com.fyber.mediation;

import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.vungle.warren.VungleBanner;

import kotlin.jvm.internal.Intrinsics;

public final class VungleBannerWrapper implements BannerWrapper {
    public final VungleBanner banner;

    public VungleBannerWrapper(VungleBanner banner) {
        Intrinsics.checkNotNullParameter(banner, "banner");
        this.banner = banner;
    }

    @Override
    public final int getAdHeight() {
        return -2;
    }

    @Override
    public final int getAdWidth() {
        return -2;
    }

    @Override
    public final View getRealBannerView() {
        return this.banner;
    }

    @Override
    public final boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public final boolean isViewAvailable() {
        // banner is final and checked non-null in the constructor, so any constructed wrapper
        // reports true.
        return this.banner != null;
    }

    @Override
    public final boolean destroyBanner(boolean recyclable) {
        // The recyclable flag is ignored; the ad is destroyed and success is always reported.
        this.banner.destroyAd();
        return true;
    }

    @Override
    public final void setSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }

    @Override
    public final void onBannerAttachedToView() {
        // The ad is rendered only here, once the banner has been attached to a view.
        this.banner.renderAd();
    }
}
