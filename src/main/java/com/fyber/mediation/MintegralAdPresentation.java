package com.fyber.mediation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.internal.ActivityProvider;
import com.mbridge.msdk.out.MBBannerView;

/**
 * A Mintegral banner view as the SDK places it, shown in the given activity; the view sizes
 * itself.
 */
public final class MintegralAdPresentation implements BannerWrapper {
    public final MBBannerView bannerView;
    public final ActivityProvider activityProvider;
    public final Activity activity;

    public MintegralAdPresentation(MBBannerView bannerView, ActivityProvider activityProvider, Activity activity) {
        this.bannerView = bannerView;
        this.activityProvider = activityProvider;
        this.activity = activity;
    }

    /** The banner sits in its cached ad's frame, and the frame is what gets placed. */
    @Override
    public View getRealBannerView() {
        return bannerView.getParent() instanceof View ? (View) bannerView.getParent() : bannerView;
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
        return bannerView != null;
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
        bannerView.release();
        return true;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }
}
