/*
 * Banner fetcher whose createAd builds a banner adapter for a given price point and bid info. The
 * constructor passes the fetch plumbing to BaseAdFetcher, together with a FetchAdapterAction built
 * from the options, and keeps the size and screen metrics. createAd later combines these stored
 * values with the inherited future, executor, context and wrapper.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class PricePointBidFetcher extends BaseAdFetcher {

    /**
     * Banner size fixed for this fetcher and reused for every ad it creates.
     */
    public final int adWidth;
    public final int adHeight;
    public final ScreenMetrics screenUtils;

    public PricePointBidFetcher(final int adWidth, final int adHeight,
                                final ScreenMetrics screenUtils,
                                final FetchOptions fetchOptions,
                                final SettableFuture<DisplayableFetchResult> fetchResultFuture,
                                final ExecutorService uiThreadExecutorService,
                                final Context context,
                                final ActivityProvider activityProvider,
                                final EmptyStub apsApiWrapper,
                                final PricePointLookup decodePricePoint) {
        // The superclass receives these arguments before the null checks below run.
        super(fetchResultFuture,
                uiThreadExecutorService,
                context,
                activityProvider,
                apsApiWrapper,
                decodePricePoint,
                new FetchAdapterAction(fetchOptions));
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        Intrinsics.checkNotNullParameter(fetchResultFuture, "fetchResultFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(decodePricePoint, "decodePricePoint");
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.screenUtils = screenUtils;
    }

    /**
     * Each call returns a new adapter with its own display from AdDisplayFactory; width and height
     * come from this fetcher, not from the bid.
     */
    @Override
    public Object createAd(double pricePoint, String bidInfo) {
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        return new AmazonBannerAdapter(
                pricePoint,
                bidInfo,
                adWidth,
                adHeight,
                fetchResultFuture,
                uiThreadExecutorService,
                context,
                apsApiWrapper,
                screenUtils,
                AdDisplayFactory.createAdDisplay("newBuilder().build()")
        );
    }
}
