package com.fyber.mediation;

import android.app.Activity;
import android.view.View;

import com.fyber.fairbid.internal.ActivityProvider;
import com.mbridge.msdk.out.MBBannerView;

/**
 * A Mintegral banner view as the SDK places it, shown in the given activity; the view sizes
 * itself.
 */
public final class MintegralBannerWrapper extends ViewBannerWrapper {
    public final MBBannerView bannerView;
    public final ActivityProvider activityProvider;
    public final Activity activity;

    public MintegralBannerWrapper(MBBannerView bannerView, ActivityProvider activityProvider, Activity activity) {
        this.bannerView = bannerView;
        this.activityProvider = activityProvider;
        this.activity = activity;
    }

    /** The banner sits in its cached ad's frame, and the frame is what gets placed. */
    @Override
    public View getRealBannerView() {
        // Until the banner has a View parent, the banner itself is returned.
        return bannerView.getParent() instanceof View ? (View) bannerView.getParent() : bannerView;
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        // release is called on every destroy, whatever instant says, and success is always
        // reported.
        bannerView.release();
        return true;
    }
}
