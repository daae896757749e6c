/*
 * Shows an IronSource demand-only rewarded video for one instance id. Availability is asked of the
 * IronSource SDK on every call instead of being remembered. Before showing, the ad puts itself
 * into the rewarded listener's cachedRewardedAds under its instance id.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.ironsource.IronSourceInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.ironsource.mediationsdk.IronSource;

public final class IronSourceCachedRewardedAd extends AbstractCachedAd {

    public final String instance;
    public final ActivityProvider activityProvider;
    public final IronSourceRewardedListener rewardedListener;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;

    public IronSourceCachedRewardedAd(
            final String instance,
            final ActivityProvider activityProvider,
            final IronSourceRewardedListener rewardedListener,
            final IronSourceInterceptor metadataProvider,
            final AdDisplay adDisplay
    ) {
        this.instance = instance;
        this.activityProvider = activityProvider;
        this.rewardedListener = rewardedListener;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(instance);
    }

    @Override
    public AdDisplay show() {
        Logger.debug("IronSourceCachedRewardedAd - show() called");
        // The same AdDisplay is returned from both branches. When the video is unavailable, the
        // problem is reported as a NOT_READY event on its stream rather than by throwing.
        final AdDisplay adDisplay = this.adDisplay;
        if (!IronSource.isISDemandOnlyRewardedVideoAvailable(instance)) {
            final DisplayResult adResult = DisplayResult.NOT_READY;

            this.adDisplay.displayEventStream.sendEvent(adResult);
        } else {
            // Registering with the listener comes before the show call, so the listener's
            // cachedRewardedAds already holds this ad by the time the SDK starts showing the
            // video.
            rewardedListener.cachedRewardedAds.put(instance, this);
            IronSource.showISDemandOnlyRewardedVideo(instance);
        }

        return adDisplay;
    }

}
