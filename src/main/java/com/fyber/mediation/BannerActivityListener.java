/*
 * Waits for a non-null foreground activity and then starts one banner load with it. On such an
 * activity the listener removes itself from the provider's foreground listeners before calling the
 * banner controller, so later activity changes do not trigger more loads unless it is registered
 * again.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.request.MediationRequest;

import kotlin.jvm.internal.Intrinsics;

public final class BannerActivityListener implements ActivityProvider.ForegroundActivityListener {
    public final BannerView bannerView;
    public final MediationRequest mediationRequest;

    public BannerActivityListener(BannerView bannerView, MediationRequest mediationRequest) {
        this.bannerView = bannerView;
        this.mediationRequest = mediationRequest;
    }

    @Override
    public final void onForegroundActivityChanged(ActivityProvider activityProvider, Activity activity) {
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        // A null activity is ignored, and the listener stays registered for the next change.
        if (activity == null) {
            return;
        }
        // The cast requires the provider to be a ContextReference; any other ActivityProvider
        // throws ClassCastException here.
        ContextReference reference = (ContextReference) activityProvider;
        reference.getClass();
        Intrinsics.checkNotNullParameter(this, "l");
        reference.foregroundActivityListeners.remove(this);
        this.bannerView.bannerController.load(activity, this.mediationRequest);
    }
}
