/*
 * Drives one fullscreen placement through fetch and display. startFetch marks a refresh as
 * pending, notifies observers and requests the placement. The fetch outcome then sets readiness,
 * posts failures and sends an auction status event. startDisplay shows the placement and listens
 * for its close and its first display event, and each of these updates readiness or posts an
 * error. All callbacks run on CachedAdStateObservable.uiExecutor and share the inherited
 * pendingRefresh, ready and placementData state.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

public final class FullscreenAdController extends CachedAdStateObservable {
    public FullscreenAdController(PlacementMetadata placementData, NetworkTestController networkTestController) {
        super(placementData, networkTestController);
    }

    /**
     * Runs on the first display event. A null result means the future failed, so readiness is
     * recomputed and observers are told before the error message, or "Unknown error", is posted.
     * An unsuccessful result only posts its message, and a success does nothing here.
     */
    private void onDisplayResult(DisplayResult displayResult, Throwable error) {
        if (displayResult == null) {
            updateReadiness();
            notifyObservers();
            if (error != null) {
                postFetchError(error.getMessage());
            } else {
                postFetchError("Unknown error");
            }
        } else if (!displayResult.isSuccess()) {
            DisplayResult.Error displayError = displayResult.getError();
            if (displayError != null) {
                postFetchError(displayError.getMessage());
            } else {
                postFetchError("Unknown error");
            }
        }
    }

    /**
     * Clears pendingRefresh first and notifies observers after every branch. A null result posts
     * an UNKNOWN failure with ADAPTER_ERROR, and success sets ready with FILL. NO_FILL sends a bus
     * message plus NO_FILL and posts no failure. Any other failure, or a missing one, posts a
     * failure with ADAPTER_ERROR.
     */
    private void onFetchResult(FetchResult fetchResult, Throwable error) {
        this.pendingRefresh = false;
        if (fetchResult == null) {
            updateReadiness();
            postFetchFailure(FetchFailure.UNKNOWN);
            CachedAdStateObservable.sendAdEvent(WaterfallAuction.NetworkStatus.ADAPTER_ERROR, this.placementData);
        } else if (fetchResult.isSuccess()) {
            // Success sets ready directly instead of calling updateReadiness.
            this.ready = true;
            CachedAdStateObservable.sendAdEvent(WaterfallAuction.NetworkStatus.FILL, this.placementData);
        } else {
            updateReadiness();
            FetchFailure fetchFailure = fetchResult.getFetchFailure();
            if (fetchFailure != null) {
                if (fetchFailure.getErrorType() == RequestFailure.NO_FILL) {
                    // Posts message 10 carrying the instance id to the main-thread event bus
                    // handler.
                    Handler handler = EventBus.eventBusMainThread;
                    Message obtainMessage = handler.obtainMessage(10);
                    obtainMessage.obj = this.placementData.instanceId;
                    handler.sendMessage(obtainMessage);
                    CachedAdStateObservable.sendAdEvent(WaterfallAuction.NetworkStatus.NO_FILL, this.placementData);
                } else {
                    postFetchFailure(fetchFailure);
                    CachedAdStateObservable.sendAdEvent(WaterfallAuction.NetworkStatus.ADAPTER_ERROR, this.placementData);
                }
            } else {
                postFetchFailure(FetchFailure.UNKNOWN);
                CachedAdStateObservable.sendAdEvent(WaterfallAuction.NetworkStatus.ADAPTER_ERROR, this.placementData);
            }
        }
        notifyObservers();
    }

    private void onCloseEvent() {
        updateReadiness();
        notifyObservers();
    }

    /**
     * Setting pendingRefresh and notifying before the request lets observers see the refresh in
     * progress; onFetchResult clears it.
     */
    public final void startFetch() {
        this.pendingRefresh = true;
        notifyObservers();
        this.controller.fetchPlacement(this.placementData, null).addListener((result, e) ->  onFetchResult(result, e), CachedAdStateObservable.uiExecutor);
    }

    /**
     * Both listeners run on uiExecutor; readiness is recomputed right after showing and again when
     * the close listener fires.
     */
    public final void startDisplay() {
        AdDisplay showPlacement = this.controller.showPlacement(this.placementData);
        showPlacement.closeListener.addListener(() -> onCloseEvent(), CachedAdStateObservable.uiExecutor);
        showPlacement.displayEventStream.getFirstEventFuture().addListener((result, e) -> onDisplayResult(result, e), CachedAdStateObservable.uiExecutor);
        updateReadiness();
    }
}
