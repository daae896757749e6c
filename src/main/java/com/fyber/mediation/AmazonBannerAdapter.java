/*
 * Wraps one Amazon bid as a banner the mediation layer can fetch and show. fetchAd answers
 * programmatic loads with an immediate no-fill. Otherwise it passes loadAdView to the UI-thread
 * executor, which builds a DTBAdView with an ApsBannerListener bound to this adapter, starts the
 * view's fetch with the stored bid info and keeps the view in bannerView. isAvailable and show
 * both read that field, so show emits NOT_READY until loadAdView has run.
 */
package com.fyber.mediation;

import android.content.Context;
import android.view.View;

import com.amazon.device.ads.DTBAdView;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

/**
 * Amazon banner adapter that loads through a DTBAdView using the bid info it was given, and shows
 * that view.
 */
public final class AmazonBannerAdapter extends BaseFetchAdapter {

    public final ExecutorService uiThreadExecutorService;
    /**
     * Passed unchanged to DTBAdView.fetchAd when the load runs on the UI executor.
     */
    public final String bidInfo;

    public final Context context;

    public final EmptyStub apsApiWrapper;
    public final AdDisplay adDisplay;
    /**
     * Null until loadAdView runs; isAvailable and show treat null as not ready.
     */
    public DTBAdView bannerView;

    /**
     * Price and fetch future go to the base class. Every object argument is null-checked and
     * rejected with an exception.
     */
    public AmazonBannerAdapter(double price, String bidInfo, int i, int i2, SettableFuture<DisplayableFetchResult> fetchFuture, ExecutorService uiThreadExecutorService, Context context, EmptyStub apsApiWrapper, ScreenMetrics screenUtils, AdDisplay adDisplay) {
        super(price, fetchFuture);
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.bidInfo = bidInfo;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.context = context;
        this.apsApiWrapper = apsApiWrapper;
        this.adDisplay = adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        // True as soon as loadAdView has stored the view, which happens right after the view's
        // fetch is started rather than when it finishes.
        return bannerView != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("AmazonBannerAdapter - show() called");
        // Read once so the wrapper below keeps this exact view even if bannerView is replaced
        // later.
        DTBAdView view = bannerView;
        adDisplay.displayEventStream.sendEvent(view == null ? DisplayResult.NOT_READY : new DisplayResult(new ViewBannerWrapper() {
            @Override
            public View getRealBannerView() {
                return view;
            }

            @Override
            public boolean destroyBanner(boolean instant) {
                // The instant flag is ignored: the view is destroyed at once and true is always
                // returned.
                view.destroy();
                return true;
            }
        }));
        return adDisplay;
    }

    public final SettableFuture<DisplayableFetchResult> fetchAd(FetchOptions fetchOptions) {
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        // A programmatic load fails at once with NO_FILL, so the returned future is already done.
        if (fetchOptions.isPmnLoad()) {
            fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, (String) "AmazonBannerAdapter - Amazon does not have programmatic banners.")));
        } else {
            Logger.debug("AmazonBannerAdapter - load() called");
            // Loading is deferred to the UI executor, so the future is returned before the view
            // exists.
            this.uiThreadExecutorService.execute(() -> loadAdView(this));
        }
        return fetchFuture;
    }

    /**
     * Runs on the UI executor: builds the view with a listener bound to the adapter, starts its
     * fetch with bidInfo, then publishes the view.
     */
    public static final void loadAdView(AmazonBannerAdapter amazonBannerAdapter) {
        Intrinsics.checkNotNullParameter(amazonBannerAdapter, "this$0");
        EmptyStub wrapper = amazonBannerAdapter.apsApiWrapper;
        Context context = amazonBannerAdapter.context;
        ApsBannerListener apsBannerListener = new ApsBannerListener(amazonBannerAdapter);
        wrapper.getClass();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(apsBannerListener, "listener");
        DTBAdView dTBAdView = new DTBAdView(context, apsBannerListener);
        dTBAdView.fetchAd(amazonBannerAdapter.bidInfo);
        Intrinsics.checkNotNullParameter(dTBAdView, "<set-?>");
        amazonBannerAdapter.bannerView = dTBAdView;
    }
}
