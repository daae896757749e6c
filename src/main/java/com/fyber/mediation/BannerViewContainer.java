/*
 * Places banner views into a caller-supplied ViewGroup and detaches them from whatever parent
 * currently holds them; click notifications are ignored.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.internal.BannerView;

public final class BannerViewContainer implements BannerContainer {

    public final ViewGroup container;

    public BannerViewContainer(final ViewGroup userView) {
        this.container = userView;
    }

    @Override
    public void removeBanner(BannerView bannerView) {
        // Removal goes through the banner's current parent rather than the stored container, so a
        // banner attached elsewhere is still detached. A parent that is not a ViewManager, or no
        // parent at all, leaves the banner untouched.
        final ViewParent bannerParent = bannerView.getParent();
        final ViewManager viewManager;
        viewManager = bannerParent instanceof ViewManager ? (ViewManager) bannerParent : null;
        if (viewManager != null) {
            viewManager.removeView(bannerView);
        }
    }

    @Override
    public void placeBanner(BannerView bannerView, Activity activity) {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the banner fills the container in both
        // directions and is centred horizontally.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,-1);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(bannerView, params);
    }

    @Override
    public void onBannerClicked(BannerView bannerView) {
    }

}
