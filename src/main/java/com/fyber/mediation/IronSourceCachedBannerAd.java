/*
 * Wraps an ironSource demand-only banner layout for one named instance. The layout is created in
 * the constructor, in the foreground activity, with a size chosen by device type. The ad counts as
 * available once the layout holds a banner view. show sends a display result carrying an
 * IronSourceBannerDisplay to the shared AdDisplay and returns that AdDisplay.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;

public final class IronSourceCachedBannerAd extends AbstractCachedAd {

    public final ISDemandOnlyBannerLayout bannerLayout;
    public final AdDisplay adDisplay;
    public final InstanceHolder adSettings;
    public final ActivityProvider activityProvider;
    public final String instanceName;

    public IronSourceCachedBannerAd(
            String instanceName,
            ActivityProvider activityProvider,
            ScreenMetrics screenUtils,
            AdDisplay adDisplay
    ) {
        this.instanceName = instanceName;
        this.activityProvider = activityProvider;
        this.adDisplay = adDisplay;
        adSettings = InstanceHolder.instance;

        // Built at construction, using whichever activity is in the foreground at that moment.
        bannerLayout = IronSource.createBannerForDemandOnly(
                activityProvider.getForegroundActivity(),
                getBannerSize(screenUtils)
        );
    }

    @Override
    public boolean isAvailable() {
        Logger.debug("IronSourceCachedBannerAd - isAvailable " + (bannerLayout.getBannerView() != null));

        return bannerLayout.getBannerView() != null;
    }

    @Override
    public AdDisplay show() {
        Logger.debug("IronSourceCachedBannerAd - show() called");

        // The banner display itself is the success event; isAvailable is not consulted here.
        adDisplay.displayEventStream.sendEvent(new DisplayResult(
                new IronSourceBannerDisplay(bannerLayout, instanceName)
        ));

        return adDisplay;
    }

    public static ISBannerSize getBannerSize(ScreenMetrics screenUtils) {
        ISBannerSize isBannerSize;

        // Tablets get SMART and all other devices get BANNER.
        if (screenUtils.isTablet()) {
            isBannerSize = ISBannerSize.SMART;
        } else {
            isBannerSize = ISBannerSize.BANNER;
        }

        return isBannerSize;
    }
}
