/*
 * Completes a banner placement request once its future finishes. On failure it logs the exception,
 * passes it to onError, sends a REQUEST_ERROR display event for the placement and reports a show
 * attempt to analytics. On success it hands the result to the DisplayManager, together with the
 * original start time and the onSuccess callback.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class BannerLoadCallback extends FutureUtils.FutureListener {
    public final DisplayManager displayManager;
    public final Function1<Throwable, Unit> onError;
    public final Function3<DisplayResult, PlacementShow, AdDisplay, Unit> onSuccess;
    public final int placementId;
    public final long startTime;

    public BannerLoadCallback(
        ListenableFuture<PlacementRequestResult> future,
        Function1<? super Throwable, Unit> onError,
        DisplayManager displayManager,
        int placementId,
        long startTime,
        Function3<? super DisplayResult, ? super PlacementShow, ? super AdDisplay, Unit> onSuccess) {
        super(future);

        // The unchecked casts only narrow the wildcard generics so the callbacks can be stored and
        // invoked with exact types; a function that accepts a supertype of Throwable also accepts
        // a Throwable.
        this.onError = (Function1<Throwable, Unit>) onError;
        this.displayManager = displayManager;
        this.placementId = placementId;
        this.startTime = startTime;
        this.onSuccess = (Function3<DisplayResult, PlacementShow, AdDisplay, Unit>) onSuccess;
    }

    @Override
    public final void onComplete(Object obj, Exception exception) {
        PlacementRequestResult result = (PlacementRequestResult) obj;
        // An exception ends the method once it has been reported, so the result is never shown
        // even when obj is non-null.
        if (exception != null) {
            Function1<Throwable, Unit> errorHandler = this.onError;
            Logger.error("DisplayManager - Mediation Failed", exception);
            errorHandler.invoke(exception);
            // A null exception message becomes "Unknown", so the error always carries text; the
            // failure reason is always RequestFailure.UNKNOWN, whatever the exception was.
            DisplayResult displayResult = new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.REQUEST_ERROR, exception.getMessage() == null ? "Unknown" : exception.getMessage(), RequestFailure.UNKNOWN));
            Constants.AdType adType = Constants.AdType.BANNER;
            this.displayManager.adLifecycleEvents.events.sendEvent(new CachedAdEvents.DisplayEvent(this.placementId, displayResult, adType));

            // Report the failed show attempt
            AnalyticsReporter analyticsReporter = this.displayManager.analytics;
            AnalyticsEvent event = analyticsReporter.withAutoRequestFlag(analyticsReporter.eventFactory.createEvent(AnalyticsEventType.SHOW_ATTEMPT), adType, this.placementId);
            event.payload = new RequestInfo(null, null, AdTypeMapper.toId(adType), this.placementId, null, null);
            EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, event, "event", event, false);
            return;
        }
        // With no exception and a null result nothing happens, and neither callback is invoked.
        if (result != null) {
            this.displayManager.showPlacement(result, this.startTime, null, this.onSuccess);
        }
    }
}
