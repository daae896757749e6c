/*
 * Turns cached-ad lifecycle events for one ad type into the six callbacks that subclasses
 * implement at the end of the class. onEvent drops events of other types. It routes a fetch either
 * to an immediate unavailability notice or to a listener on the fetch's waiter. It routes a
 * display either to a direct show failure or to trackDisplay, which hangs listeners on the
 * display's futures. Every callback reaches the subclass through the executor, not inline. The
 * store's timestamps, keyed by event index, get a placeholder on impression and the current time
 * on close, and lose their entry on show failure or unavailability.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public abstract class BaseLifecycleEventConsumer implements EventStream.EventListener<CachedAdEvents.AdEvent> {
    public final Constants.AdType adType;
    public final AutoRequestController autoRequestController;
    public final ScheduledExecutorService scheduler;
    /**
     * The callback executor from the constructor; every listener and every deliver step runs on
     * it, so subclass callbacks never run on the thread that raised the event.
     */
    public final Executor executor;
    public final AdCloseTimestampTracker store;
    public final UserSessionTracker sessionTracker;

    public BaseLifecycleEventConsumer(Constants.AdType adType, AutoRequestController autoRequestController, ScheduledExecutorService scheduler, MainThreadExecutorService callbackExecutor, AdCloseTimestampTracker store, UserSessionTracker sessionTracker) {
        this.adType = adType;
        this.autoRequestController = autoRequestController;
        this.scheduler = scheduler;
        this.executor = callbackExecutor;
        this.store = store;
        this.sessionTracker = sessionTracker;
    }

    /**
     * With a fill, the impression is built from the source's current network result, and z picks
     * its real pricing or 0.0. Without a fill, a warning is logged and an
     * UnavailableImpressionData is returned instead.
     */
    public static ImpressionData createImpressionData(CachedAdEvents.DisplayEvent displayEvent, UserSessionTracker userSessionTracker, boolean z) {
        PlacementShow placementShow = displayEvent.source;
        if (placementShow != null && placementShow.currentResult != null) {
            NetworkResult networkResult = placementShow.currentResult;
            ImpressionData impressionData;
            if (z) {
                impressionData = ImpressionDataInternal.FACTORY.create(networkResult, networkResult.getPricingValue(), userSessionTracker);
            } else {
                impressionData = ImpressionDataInternal.FACTORY.create(networkResult, 0.0d, userSessionTracker);
            }
            return impressionData;
        }
        Logger.warn("BaseLifecycleEventConsumer - Impression Data will be incomplete since there is no fill for the placement you're trying to show");
        // A source without a current result still has an ad unit, and its id becomes the string
        // passed on.
        PlacementShow show = displayEvent.source;
        String str = null;
        if (show != null) {
            str = String.valueOf(show.placementRequestResult.getAdUnit().id);
        } else {
            Placement placement;
            if (show != null) {
                placement = show.placementRequestResult.getPlacement();
            } else {
                // With no source, the placement is looked up by the event index, but only once the
                // mediation config has loaded. The dummy placement counts as none, which leaves
                // str null.
                int i = displayEvent.index;
                ServiceLocator sdk = ServiceLocator.INSTANCE;
                if (sdk.getMediationConfig().isLoaded()) {
                    placement = sdk.getPlacementsHandler().getPlacementForId(i);
                    if (placement == Placement.DUMMY_PLACEMENT) {
                        placement = null;
                    }
                } else {
                    placement = null;
                }
            }
            if (placement == null) {
                Logger.warn("BaseLifecycleEventConsumer - There is no placement associated with id: " + displayEvent.index);
            } else {
                str = String.valueOf(placement.getDefaultAdUnit().id);
            }
        }
        Constants.AdType adType = displayEvent.adType;
        String requestId = displayEvent.request.getRequestId();
        // The impression count comes from the current session for this ad type, and the request id
        // from the event's request.
        return new UnavailableImpressionData(adType.getPlacementType(), userSessionTracker.getCurrentSession().impressionsFor(adType), str, requestId);
    }

    private void handleClick(int i) {
        onAdClicked(i);
    }

    private void deliverShowFailure(int i, ImpressionData impressionData) {
        onShowFailure(i, impressionData);
    }

    /**
     * Runs once the request's impression store has updated and reports full pricing (true),
     * whatever the updated flag or error say.
     */
    private void handleImpressionStoreUpdated(int i, CachedAdEvents.DisplayEvent displayEvent, Boolean updated, Throwable error) {
        onImpressionTracked(i, createImpressionData(displayEvent, sessionTracker, true));
        // placeholder value until the close time is recorded
        store.timestamps.put(i, -123L);
    }

    /**
     * Only Boolean.TRUE counts as a close, so false or null does nothing. The close time
     * overwrites an entry only if one exists, that is, after an impression and before any show
     * failure or unavailability removed it.
     */
    private void handleClose(int i, Boolean closed, Throwable error) {
        if (closed == Boolean.TRUE) {
            onAdClosed(i);
            AdCloseTimestampTracker adCloseTimestampTracker = this.store;
            Long valueOf = (Long) adCloseTimestampTracker.timestamps.get(i);
            if (valueOf != null) {
                valueOf.longValue();
                adCloseTimestampTracker.timestamps.put(i, System.currentTimeMillis());
            }
        }
    }

    /**
     * A failed or null display is reported as a show failure, with impression data of zero pricing.
     */
    private void handleDisplayed(CachedAdEvents.DisplayEvent displayEvent, int i, Boolean displayed, Throwable error) {
        if (displayed != null && displayed.booleanValue()) {
            // Impression reporting waits for the request's impression store update and does not
            // fire on the display result itself.
            displayEvent.request.addImpressionStoreUpdatedListener((updated, updateError) -> handleImpressionStoreUpdated(i, displayEvent, updated, updateError), executor);
        } else {
            reportShowFailure(i, createImpressionData(displayEvent, sessionTracker, false));
        }
    }

    private void deliverUnavailable(int i) {
        onAvailabilityChange(i, false);
    }

    private void deliverRequestStart(int i) {
        onRequestStart(i);
    }

    private void deliverAvailable(int i) {
        onAvailabilityChange(i, true);
    }

    /**
     * Attaches three listeners, all run on the executor. Clicks use only the first event of the
     * click stream, so each display yields at most one onAdClicked.
     */
    public void trackDisplay(CachedAdEvents.DisplayEvent displayEvent) {
        int i = displayEvent.index;
        AdDisplay adDisplay = displayEvent.adDisplay;
        adDisplay.adDisplayedListener.addListener((displayed, error) -> handleDisplayed(displayEvent, i, displayed, error), executor);
        adDisplay.closeListener.addListener((closed, error) -> handleClose(i, closed, error), executor);
        adDisplay.clickEventStream.getFirstEventFuture().addListener(() -> handleClick(i), executor);
    }

    /**
     * The failure callback is queued on the executor, but the timestamp entry is dropped at once
     * on the calling thread.
     */
    public final void reportShowFailure(int i, ImpressionData impressionData) {
        executor.execute(() -> deliverShowFailure(i, impressionData));
        store.timestamps.remove(Integer.valueOf(i));
    }

    @Override
    public final void onEvent(CachedAdEvents.AdEvent adEvent) {
        // Events for other ad types are ignored. Kind 0 is a fetch, 1 is a display and 2 is the
        // start of a request (told to the listeners as onRequestStart).
        if (adEvent.adType == this.adType) {
            if (adEvent.kind() == 0) {
                CachedAdEvents.FetchEvent fetchEvent = (CachedAdEvents.FetchEvent) adEvent;
                // An immediate fetch is reported unavailable right away. Otherwise an
                // AutoRequestCallback holding this consumer, the waiter and the index is
                // registered on the waiter and runs on the scheduler.
                if (fetchEvent.immediate) {
                    notifyUnavailable(adEvent.index);
                } else {
                    int i = adEvent.index;
                    ListenableFuture<PlacementRequestResult> waiter = fetchEvent.waiter;
                    waiter.addListener(new AutoRequestCallback(this, waiter, i), this.scheduler);
                }
            } else if (adEvent.kind() == 1) {
                CachedAdEvents.DisplayEvent displayEvent = (CachedAdEvents.DisplayEvent) adEvent;
                // A direct display gets no listeners and is reported as a show failure straight
                // away, with zero pricing.
                if (displayEvent.isDirect) {
                    reportShowFailure(adEvent.index, createImpressionData(displayEvent, this.sessionTracker, false));
                } else {
                    trackDisplay(displayEvent);
                }
            } else if (adEvent.kind() == 2) {
                notifyRequestStart(adEvent.index);
            }
        }
    }

    /**
     * Besides queuing onAvailabilityChange(i, false), it drops the index's timestamp entry, as a
     * show failure does.
     */
    public final void notifyUnavailable(int i) {
        executor.execute(() -> deliverUnavailable(i));
        store.timestamps.remove(Integer.valueOf(i));
    }

    public final void notifyRequestStart(int i) {
        executor.execute(() -> deliverRequestStart(i));
    }

    public final void notifyAvailable(int i) {
        executor.execute(() -> deliverAvailable(i));
    }

    /**
     * Called on the executor with true from notifyAvailable and with false from notifyUnavailable.
     */
    public abstract void onAvailabilityChange(int i, boolean z);

    public abstract void onShowFailure(int i, ImpressionData impressionData);

    public abstract void onImpressionTracked(int i, ImpressionData impressionData);

    public abstract void onAdClicked(int i);

    public abstract void onAdClosed(int i);

    public abstract void onRequestStart(int i);
}
