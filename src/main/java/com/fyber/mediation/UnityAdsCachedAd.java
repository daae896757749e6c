/*
 * Base for Unity Ads ads that are shown through UnityAds.show on the foreground activity;
 * subclasses supply the ad type, the log tag and the show-completion callback. The shared
 * AdDisplay carries the results. show either starts Unity's show with a
 * UnityFullscreenShowListener, or sends an error or not-ready result to the display stream.
 * onClose marks the display closed, and availability is the loaded flag, which starts false.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.unity3d.ads.UnityAds;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class UnityAdsCachedAd extends AbstractCachedAd {

    public final String instanceId;
    public final ActivityProvider activityProvider;
    /**
     * Starts false. isAvailable and show read it, and show sends NOT_READY while it stays false.
     */
    public final AtomicBoolean loaded;
    public final AdDisplay adDisplay;
    public final MetadataProvider metadataProvider;

    public UnityAdsCachedAd(final UnityAdsInterceptor unityAdsInterceptor,
                            final AdDisplay adDisplay,
                            final ActivityProvider activityProvider,
                            final String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        // The interceptor is null-checked under the name metadataProvider and stored in that
        // field.
        Intrinsics.checkNotNullParameter(unityAdsInterceptor, "metadataProvider");
        this.instanceId = instanceId;
        this.activityProvider = activityProvider;
        this.adDisplay = adDisplay;
        this.metadataProvider = unityAdsInterceptor;
        this.loaded = new AtomicBoolean(false);
    }

    public final String getInstanceId() {
        return this.instanceId;
    }

    @Override
    public final boolean isAvailable() {
        return loaded.get();
    }

    @Override
    public final AdDisplay show() {
        Logger.debug(getLogTag() + " - show() triggered");
        // The same AdDisplay is returned on every path, so callers observe the outcome on its
        // stream rather than from the return value.
        final AdDisplay display = adDisplay;

        if (loaded.get()) {
            final Activity activity = activityProvider.getForegroundActivity();
            if (activity != null) {
                UnityAds.show(activity, instanceId, new UnityFullscreenShowListener(this, getShowCompletionCallback()));
            } else {
                // A loaded ad with no foreground activity produces an INTERNAL_ERROR result with
                // RequestFailure.INTERNAL.
                display.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "There's no activity to start showing the ad", RequestFailure.INTERNAL)));
            }
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }

        return display;
    }

    public abstract Constants.AdType getAdType();

    public abstract Function1<UnityAds.UnityAdsShowCompletionState, Unit> getShowCompletionCallback();

    public abstract String getLogTag();

    public void onClose() {
        Logger.debug(getLogTag() + " - onClose() for instance id: " + this.instanceId + " triggered");
        adDisplay.closeListener.set(true);
    }
}
