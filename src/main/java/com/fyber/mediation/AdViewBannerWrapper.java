/*
 * Adapts a Google Mobile Ads AdView to the mediation BannerWrapper contract. It reports the
 * banner's pixel size from the view's AdSize and destroys the view on request.
 */
package com.fyber.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdViewBannerWrapper implements BannerWrapper {

    public final AdView adView;

    public AdViewBannerWrapper(AdView banner) {
        adView = banner;
    }

    @Override
    public View getRealBannerView() {
        return adView;
    }

    @Override
    public int getAdWidth() {
        AdSize adSize = adView.getAdSize();

        // An AdView with no AdSize yet reports WRAP_CONTENT (-2) instead of a pixel width, so
        // callers must be ready for that layout constant; getAdHeight follows the same rule.
        return null != adSize ?
                adSize.getWidthInPixels(adView.getContext()) :
                ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getAdHeight() {
        AdSize adSize = adView.getAdSize();

        return null != adSize ?
                adSize.getHeightInPixels(adView.getContext()) :
                ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean isViewAvailable() {
        return adView != null;
    }

    @Override
    public boolean isUsingFullWidth() {
        AdSize adSize = adView.getAdSize();

        // A missing AdSize counts as not full width.
        return null != adSize && adSize.isFullWidth();
    }

    @Override
    public void setSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {

    }

    @Override
    public boolean destroyBanner(boolean instant) {
        // The instant flag is ignored, and true is always returned.
        adView.destroy();
        return true;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }
}
