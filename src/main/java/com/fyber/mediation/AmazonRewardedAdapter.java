/*
 * A rewarded variant of the APS interstitial ad. It passes every constructor argument to
 * ApsInterstitialAd unchanged and changes only the listener it installs and the name it reports.
 * The non-null checks run only after the superclass constructor has already received the
 * arguments.
 */
package com.fyber.mediation;

import android.content.Context;

import com.amazon.device.ads.DTBAdInterstitialListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class AmazonRewardedAdapter extends ApsInterstitialAd {
    public AmazonRewardedAdapter(double d, String bidInfo, SettableFuture<DisplayableFetchResult> fetchFuture, ExecutorService uiThreadExecutorService, Context context, ActivityProvider activityProvider, EmptyStub apsApiWrapper, AdDisplay adDisplay) {
        super(d, bidInfo, fetchFuture, uiThreadExecutorService, context, activityProvider, apsApiWrapper, adDisplay);
        // A null argument fails these checks, but only after super() has already run with it.
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
    }

    /**
     * Installs an ApsRewardedListener bound to this ad in place of the interstitial listener, so
     * the ad's events go through the rewarded listener.
     */
    @Override
    public final DTBAdInterstitialListener createListener() {
        return new ApsRewardedListener(this);
    }

    @Override
    public final String getAdapterName() {
        // A fixed name that identifies this adapter.
        return "AmazonRewardedAdapter";
    }
}
