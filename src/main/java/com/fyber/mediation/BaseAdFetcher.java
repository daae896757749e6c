package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;

/**
 * Turns an APS slot's bid into a loaded ad: the price point is priced, the format's ad is made
 * for the bid and loaded by the format's load action; the ad's loading completes the future.
 */
public abstract class BaseAdFetcher {
    public final SettableFuture<DisplayableFetchResult> fetchResultFuture;
    public final ExecutorService uiThreadExecutorService;
    public final Context context;
    public final ActivityProvider activityProvider;
    public final EmptyStub apsApiWrapper;
    public final PricePointLookup decodePricePoint;
    public final Function1 loadAd;

    public BaseAdFetcher(SettableFuture<DisplayableFetchResult> fetchResultFuture, ExecutorService uiThreadExecutorService,
                         Context context, ActivityProvider activityProvider, EmptyStub apsApiWrapper,
                         PricePointLookup decodePricePoint, Function1 loadAd) {
        this.fetchResultFuture = fetchResultFuture;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.context = context;
        this.activityProvider = activityProvider;
        this.apsApiWrapper = apsApiWrapper;
        this.decodePricePoint = decodePricePoint;
        this.loadAd = loadAd;
    }

    /** The format's ad for a bid at the price. */
    public abstract Object createAd(double price, String bidInfo);

    /** The slot's bid, or no bid (null bid info): then the fetch fails. */
    public final void onBid(String pricePoint, String bidInfo) {
        // Only null means no bid; an empty string goes on to createAd. The price point is not
        // decoded on this path.
        if (bidInfo == null) {
            fetchResultFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No bid for the slot")));
            return;
        }
        // The price is decoded first, then the ad is made, then the ad is loaded. The load runs on
        // the caller's thread.
        loadAd.invoke(createAd(decodePricePoint.invoke(pricePoint), bidInfo));
    }
}
