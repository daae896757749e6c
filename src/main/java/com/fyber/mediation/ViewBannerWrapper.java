package com.fyber.mediation;

import android.view.ViewGroup;

import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * A network's banner view that sizes itself, as the SDK places it: it can refresh and keeps no
 * size listener.
 */
public abstract class ViewBannerWrapper implements BannerWrapper {

    @Override
    public int getAdWidth() {
        // WRAP_CONTENT lets the view measure itself. Subclasses that know their pixel size
        // override both getters.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getAdHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean isViewAvailable() {
        return getRealBannerView() != null;
    }

    @Override
    public boolean isUsingFullWidth() {
        return false;
    }

    /**
     * Ignored, because a view that sizes itself reports no size changes.
     */
    @Override
    public void setSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
    }

    @Override
    public boolean canRefresh() {
        return true;
    }
}
