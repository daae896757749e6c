/*
 * Fetches Amazon rewarded ads. It reuses the base fetcher with the APS load action and turns each
 * loaded bid into an AmazonRewardedAdapter. The base fetcher drives loading and decodes price
 * points. This class only supplies the ad object built for a bid, which carries the shared fetch
 * future, UI executor, context, activity provider and API wrapper.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class ApsRewardedFetcher extends BaseAdFetcher {
    public ApsRewardedFetcher(SettableFuture fetchResultFuture, ExecutorService uiThreadExecutorService, Context context, ActivityProvider activityProvider, EmptyStub apsApiWrapper, PricePointLookup decodePricePoint) {
        // Rewarded ads load as the interstitials do.
        super(fetchResultFuture, uiThreadExecutorService, context, activityProvider, apsApiWrapper, decodePricePoint, ApsLoadAction.INSTANCE);
        // These null checks run only after super has already received the arguments, so the base
        // constructor sees them unchecked.
        Intrinsics.checkNotNullParameter(fetchResultFuture, "fetchResultFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(decodePricePoint, "decodePricePoint");
    }

    @Override
    public final Object createAd(double pricePointEncoded, String bid) {
        Intrinsics.checkNotNullParameter(bid, "bidInfo");
        AmazonRewardedAdapter amazonRewardedAdapter = new AmazonRewardedAdapter(pricePointEncoded, bid, fetchResultFuture, uiThreadExecutorService, context, this.activityProvider, apsApiWrapper, AdDisplayFactory.createAdDisplay("newBuilder().build()"));
        return amazonRewardedAdapter;
    }
}
