/*
 * Drives one placement's test banner through fetch, show and teardown. showBanner destroys any
 * previous banner, marks a refresh as pending and fetches with MREC or smart adaptive options. On
 * success, onFetchResult shows the placement and waits for its first display event.
 * onDisplayResult then stores the banner and sends a FILL, NO_FILL or ADAPTER_ERROR ad event.
 * Observers are notified after each change to pendingRefresh or ready.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

/*
 * A model object that represents a banner ad, as well as logic for showing it.
 */
public final class BannerAd extends CachedAdStateObservable {

    /**
     * The banner from the last successful display; null before any display and after destroyAd.
     */
    public BannerWrapper currentBanner;

    public BannerAd(PlacementMetadata placementData, NetworkTestController controller) {
        super(placementData, controller);
    }

    public final void showBanner(ViewGroup container) {
        if (currentBanner != null) {
            currentBanner.destroyBanner(true);
        }

        // The failure branches of onFetchResult and every branch of onDisplayResult clear this
        // again; a successful fetch leaves it set until the display event arrives.
        pendingRefresh = true;
        notifyObservers();

        InternalBannerOptions bannerOptions = new InternalBannerOptions();
        // MREC placements get the MREC size and all others get SMART; adaptive sizing is enabled
        // for both.
        if (placementData.placement.isMrec()) {
            bannerOptions.setBannerSize(BannerSize.MREC);
        } else {
            bannerOptions.setBannerSize(BannerSize.SMART);
        }
        bannerOptions.setAdaptive(true);
        bannerOptions.setContainer(container);

        // Listener runs on uiExecutor; on success it chains into showPlacement and waits for the
        // first display event.
        controller.fetchPlacement(placementData, bannerOptions)
                .addListener(this::onFetchResult, uiExecutor);
    }

    public final void destroyAd(boolean destroyEventByUser) {
        if (currentBanner != null) {
            currentBanner.destroyBanner(true);

            // The destroy is reported only when a banner existed and the user caused it.
            if (destroyEventByUser) {
                controller.reportDestroyEvent(placementData);
            }
        }

        // State is reset and observers are notified even when no banner was showing.
        currentBanner = null;
        ready = false;
        pendingRefresh = false;
        notifyObservers();
    }

    private void onFetchResult(FetchResult result, Throwable error) {
        if (null != result) {
            if (result.isSuccess()) {
                // Only a successful fetch leads to showPlacement.
                controller.showPlacement(placementData).displayEventStream
                        .getFirstEventFuture()
                        .addListener(this::onDisplayResult, uiExecutor);
            } else {
                pendingRefresh = false;
                notifyObservers();
                FetchFailure failure = result.getFetchFailure();

                if (null != failure) {
                    // A no-fill goes to the event bus handler with the instance id instead of
                    // through postFetchFailure; other failures are posted, and a missing failure
                    // object is posted as UNKNOWN.
                    if (failure.getErrorType() == RequestFailure.NO_FILL) {
                        // Reports the no-fill for this instance on the event bus's main thread
                        Handler eventBusMainThread = EventBus.eventBusMainThread;
                        Message message = eventBusMainThread.obtainMessage(10);
                        message.obj = placementData.instanceId;
                        eventBusMainThread.sendMessage(message);
                    } else {
                        postFetchFailure(failure);
                    }
                } else {
                    postFetchFailure(FetchFailure.UNKNOWN);
                }
            }
        } else if (null != error) {
            // When the fetch future failed with an exception, that exception is dropped and
            // UNKNOWN is posted.
            pendingRefresh = false;
            notifyObservers();
            postFetchFailure(FetchFailure.UNKNOWN);
        }
    }

    private void onDisplayResult(DisplayResult result, Throwable error) {
        if (null != result) {
            if (result.isSuccess()) {
                // The wrapper can be null on a successful result, and FILL is still sent then.
                currentBanner = result.getBannerWrapper();
                if (null != currentBanner) {
                    currentBanner.onBannerAttachedToView();
                }
                sendAdEvent(WaterfallAuction.NetworkStatus.FILL, placementData);
            } else {
                postFetchError(result.getErrorMessage());
                sendAdEvent(WaterfallAuction.NetworkStatus.NO_FILL, placementData);
            }
        } else {
            postFetchError(error.getMessage());
            sendAdEvent(WaterfallAuction.NetworkStatus.ADAPTER_ERROR, placementData);
        }

        pendingRefresh = false;
        notifyObservers();
    }
}
