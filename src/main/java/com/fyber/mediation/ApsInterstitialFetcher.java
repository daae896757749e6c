/*
 * Specializes BaseAdFetcher for interstitials. The constructor passes its dependencies and the
 * shared ApsLoadAction instance up to the base class. createAd then turns a winning price and bid
 * string into an interstitial adapter that uses the same result future, UI executor, context,
 * activity provider and API wrapper.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class ApsInterstitialFetcher extends BaseAdFetcher {
    public ApsInterstitialFetcher(
            SettableFuture fetchResultFuture,
            ExecutorService uiThreadExecutorService,
            Context context,
            ActivityProvider activityProvider,
            EmptyStub apsApiWrapper,
            PricePointLookup decodePricePoint
    ) {
        super(
                fetchResultFuture,
                uiThreadExecutorService,
                context,
                activityProvider,
                apsApiWrapper,
                decodePricePoint,
                ApsLoadAction.INSTANCE
        );
        // These checks run after the super call, because Java requires super to come first, so a
        // null argument passes through BaseAdFetcher's constructor before the throw here.
        Intrinsics.checkNotNullParameter(fetchResultFuture, "fetchResultFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(decodePricePoint, "decodePricePoint");
    }

    @Override
    public final Object createAd(double price, String bidInfo) {
        // Only bidInfo is checked here; the adapter also gets the AdDisplay that AdDisplayFactory
        // returns on each call, not one held by this fetcher.
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        return new AmazonInterstitialAdapter(price, bidInfo, fetchResultFuture, uiThreadExecutorService, context, activityProvider, apsApiWrapper, AdDisplayFactory.createAdDisplay("newBuilder().build()"));
    }
}
