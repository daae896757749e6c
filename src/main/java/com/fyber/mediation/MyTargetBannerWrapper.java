/*
 * Hands out the myTarget view itself as the banner, and destroying the banner destroys that view.
 */
package com.fyber.mediation;

import android.view.View;

import com.my.target.ads.MyTargetView;

/**
 * A myTarget banner view as the view to place.
 */
public final class MyTargetBannerWrapper extends ViewBannerWrapper {
    public final MyTargetView myTargetView;

    public MyTargetBannerWrapper(MyTargetView myTargetView) {
        this.myTargetView = myTargetView;
    }

    @Override
    public View getRealBannerView() {
        return myTargetView;
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        myTargetView.destroy();
        // Always true; instant is ignored.
        return true;
    }
}
