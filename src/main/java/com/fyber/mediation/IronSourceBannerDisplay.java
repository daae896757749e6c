package com.fyber.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;

/**
 * An ironSource demand-only banner as the view to place; destroying it destroys the instance's
 * banner in the SDK.
 */
public final class IronSourceBannerDisplay implements BannerWrapper {
    public final ISDemandOnlyBannerLayout bannerLayout;
    public final String instanceName;

    public IronSourceBannerDisplay(ISDemandOnlyBannerLayout bannerLayout, String instanceName) {
        this.bannerLayout = bannerLayout;
        this.instanceName = instanceName;
    }

    @Override
    public View getRealBannerView() {
        return bannerLayout;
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
        return bannerLayout.getBannerView() != null;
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
        IronSource.destroyISDemandOnlyBanner(instanceName);
        return true;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }
}
