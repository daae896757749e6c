package com.fyber.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * A network's banner view as the view to place, in the size it gives itself; it can be refreshed
 * and does not report size changes. Each network destroys its banner its own way.
 */
public abstract class ViewBannerWrapper implements BannerWrapper {
    public final View bannerView;

    public ViewBannerWrapper(View bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public View getRealBannerView() {
        return bannerView;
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
        return true;
    }

    @Override
    public boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public void setSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
    }

    @Override
    public boolean canRefresh() {
        return true;
    }
}
