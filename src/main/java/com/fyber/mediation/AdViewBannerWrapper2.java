/*
 * Adapts a Google Mobile Ads AdView to the BannerWrapper contract, so the mediation layer can
 * size, refresh, destroy and attach the banner in one way. Width and height come from the view's
 * current AdSize, converted to pixels with the view's own Context; when no AdSize is set, they
 * return INVALID_SIZE.
 */
package com.fyber.mediation;

import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdViewBannerWrapper2 implements BannerWrapper {

    /**
     * Sentinel returned by getAdWidth and getAdHeight while the AdView has no AdSize yet.
     */
    private static final int INVALID_SIZE = -2;

    public final AdView banner;

    public AdViewBannerWrapper2(AdView banner) {
        this.banner = banner;
    }

    @Override
    public boolean destroyBanner(boolean canMoveToRecycledBanners) {
        banner.destroy();
        // Reports true after the destroy call whatever canMoveToRecycledBanners says.
        return true;
    }

    @Override
    public boolean isViewAvailable() {
        return banner != null;
    }

    @Override
    public void setSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
    }

    @Override
    public int getAdWidth() {
        AdSize adSize = banner.getAdSize();
        return adSize != null ? adSize.getWidthInPixels(banner.getContext()) : INVALID_SIZE;
    }

    @Override
    public int getAdHeight() {
        AdSize adSize = banner.getAdSize();
        return adSize != null ? adSize.getHeightInPixels(banner.getContext()) : INVALID_SIZE;
    }

    @Override
    public boolean isUsingFullWidth() {
        AdSize adSize = banner.getAdSize();
        // A missing AdSize counts as not full width, the same fallback the size getters use.
        return adSize != null && adSize.isFullWidth();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public View getRealBannerView() {
        return banner;
    }
}
