package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;

import java.util.concurrent.ExecutorService;

import kotlin.n0.d.n;

/**
 * Requests fetches for the interstitial format only; the format is fixed in the super call.
 */
public final class ApsBidRequest extends BaseAdFetcher {
    public ApsBidRequest(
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
                ApsAdFormat.INTERSTITIAL
        );
        // These checks run after the super call, so a null argument has already been passed to the
        // base constructor before it is rejected.
        n.h(fetchResultFuture, "fetchResultFuture");
        n.h(uiThreadExecutorService, "uiThreadExecutorService");
        n.h(context, "context");
        n.h(activityProvider, "activityProvider");
        n.h(apsApiWrapper, "apsApiWrapper");
        n.h(decodePricePoint, "decodePricePoint");
    }

    @Override
    public final Object createAd(double price, String bidInfo) {
        n.h(bidInfo, "bidInfo");
        return new AmazonInterstitialAdapter(price, bidInfo, fetchResultFuture, uiThreadExecutorService, context, activityProvider, apsApiWrapper, AdDisplayFactory.createAdDisplay("newBuilder().build()"));
    }
}
