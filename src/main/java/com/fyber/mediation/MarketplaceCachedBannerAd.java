/*
 * Loads a marketplace banner through MarketplaceBridge from an auction response body and headers,
 * then shows it inside a centred layout in the current foreground activity. fetchAd hands the
 * bridge a MarketplaceBannerLoadListener bound to this ad and the fetch future. show() posts a
 * task to the UI executor that wraps the layout and bannerAdapter, asks the adapter to show, and
 * reports the outcome on the AdDisplay's event stream.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBannerAd;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBridge;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Marketplace cached banner ad implementation to show banner once it's fetched
 */
public final class MarketplaceCachedBannerAd extends CachedAdFetcher {

    public final ActivityProvider activityProvider;
    public final ExecutorService uiExecutor;
    public final String placementId;
    public final MarketplaceBridge marketplaceBridge;
    public final AdDisplay adDisplay;
    /**
     * Starts out null; showBannerOnForeground only asks it to show a banner when it is non-null.
     */
    public MarketplaceBannerAd bannerAdapter;

    public MarketplaceCachedBannerAd(
            ActivityProvider activityProvider,
            ExecutorService uiThreadExecutorService,
            String placementId,
            MarketplaceBridge marketplaceBridge,
            AdDisplay adDisplay
    ) {
        this.activityProvider = activityProvider;
        this.uiExecutor = uiThreadExecutorService;
        this.placementId = placementId;
        this.marketplaceBridge = marketplaceBridge;
        this.adDisplay = adDisplay;
    }

    @Override
    public void fetchAd(
            final SettableFuture<DisplayableFetchResult> fetchResult,
            JSONObject auctionResponseBody,
            Map<String, String> headers
            ) {
        Logger.debug("MarketplaceCachedBannerAd - load() called");

        final MarketplaceBannerLoadListener loadListener =
                new MarketplaceBannerLoadListener(this, fetchResult);

        // The outcome reaches the load listener, which holds the fetch future; this method returns
        // without waiting for the load.
        marketplaceBridge.loadBannerAd(placementId, auctionResponseBody, headers, loadListener);
    }

    @Override
    public AdDisplay show() {
        Logger.debug("MarketplaceCachedBannerAd - show() called");
        uiExecutor.execute(() -> showBannerOnForeground(this));
        return adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        // Always reports true; whether a foreground activity exists is only checked when the show
        // task runs.
        return true;
    }

    private static void showBannerOnForeground(final MarketplaceCachedBannerAd cachedBannerAd) {
        // The activity is looked up when the UI task runs, not at fetch time, so the banner
        // attaches to whatever activity is in front at that moment.
        final Activity activity = cachedBannerAd.activityProvider.getForegroundActivity();
        if (activity != null) {
            final CenteredFrameLayout centeredLayout =
                    new CenteredFrameLayout(activity);
            // The same marker string is set as both the content description and the tag of the
            // layout.
            centeredLayout.setContentDescription("FmpNetwork_Banner");
            centeredLayout.setTag("FmpNetwork_Banner");

            final MarketplaceBannerWrapper bannerWrapper =
                    new MarketplaceBannerWrapper(cachedBannerAd.bannerAdapter, centeredLayout);

            final MarketplaceBannerAd bannerAdapter = cachedBannerAd.bannerAdapter;
            if (bannerAdapter != null) {
                bannerAdapter.showBanner(
                        centeredLayout,
                        new MarketplaceBannerListener(cachedBannerAd, bannerWrapper)
                );
            }

            // Sent after showBanner has been called, so the wrapper reaches the AdDisplay with its
            // layout already handed to the adapter.
            final DisplayResult adResult = new DisplayResult(bannerWrapper);

            cachedBannerAd.adDisplay.displayEventStream.sendEvent(adResult);
        } else {
            // Without a foreground activity, an INTERNAL_ERROR result carrying
            // RequestFailure.UNKNOWN is sent in place of the banner, and no exception leaves the
            // UI task.
            final String message = "There's no foreground activity to show the banner";

            final DisplayResult adResult = new DisplayResult(new DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR,
                    message,
                    RequestFailure.UNKNOWN
            ));

            cachedBannerAd.adDisplay.displayEventStream.sendEvent(adResult);
        }
    }

}
