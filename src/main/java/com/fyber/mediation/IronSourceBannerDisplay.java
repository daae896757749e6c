/*
 * Adapts an ironSource demand-only banner layout to the banner wrapper. The layout itself is the
 * view handed out. It counts as available only once it holds a banner view. Teardown goes through
 * the SDK by instance name rather than through the layout.
 */
package com.fyber.mediation;

import android.view.View;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;

/**
 * An ironSource demand-only banner as the view to place; destroying it destroys the instance's
 * banner in the SDK.
 */
public final class IronSourceBannerDisplay extends ViewBannerWrapper {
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
    public boolean isViewAvailable() {
        return bannerLayout.getBannerView() != null;
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        // Returns true whatever the SDK does, and the instant flag is not used.
        IronSource.destroyISDemandOnlyBanner(instanceName);
        return true;
    }
}
