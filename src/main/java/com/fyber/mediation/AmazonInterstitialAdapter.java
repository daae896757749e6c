/*
 * Interstitial adapter for APS bids that adds only a listener factory and a fixed adapter name to
 * ApsInterstitialAd. The constructor hands every argument to the superclass, and createListener
 * gives the superclass a listener bound to this adapter.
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

public final class AmazonInterstitialAdapter extends ApsInterstitialAd {

    public AmazonInterstitialAdapter(double d, String bidInfo, SettableFuture<DisplayableFetchResult> fetchFuture, ExecutorService uiThreadExecutorService, Context context, ActivityProvider activityProvider, EmptyStub apsApiWrapper, AdDisplay adDisplay) {
        super(d, bidInfo, fetchFuture, uiThreadExecutorService, context, activityProvider, apsApiWrapper, adDisplay);

        // The null checks run only after super() returns, because Java requires the superclass
        // call first, so the superclass receives the arguments before they are checked; d is a
        // primitive double and needs no check.
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
    }

    @Override
    public final DTBAdInterstitialListener createListener() {
        // Each call builds a new listener that holds a reference to this adapter.
        return new ApsInterstitialListener(this);
    }

    @Override
    public final String getAdapterName() {
        return "AmazonInterstitialAdapter";
    }
}
