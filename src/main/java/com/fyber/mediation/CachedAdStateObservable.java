/*
 * Tracks whether one network instance's ad is ready and notifies Observable observers only when
 * that readiness flips. Separately, it posts fetch failures, fetch errors and status events as
 * messages to the event bus's main-thread handler. The constructor runs updateReadiness once to
 * set the starting flag. Callers run it again later to re-check the adapter and compare the result
 * against the stored value.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.Observable;
import java.util.concurrent.Executor;

import kotlin.Pair;

public class CachedAdStateObservable extends Observable {

    public static final Executor uiExecutor = ServiceLocator.INSTANCE.getUiThreadExecutorService();

    public final NetworkTestController controller;
    public final PlacementMetadata placementData;
    public boolean pendingRefresh;
    public boolean ready;

    public CachedAdStateObservable(PlacementMetadata placementData,
                                    NetworkTestController controller) {
        this.placementData = placementData;
        this.controller = controller;
        updateReadiness();
    }

    public static void sendAdEvent(WaterfallAuction.NetworkStatus statusType,
                                    PlacementMetadata placementData) {
        // The status event is built and posted only when some receiver is registered for message
        // code 16; otherwise nothing is allocated or sent.
        if (EventBus.hasReceivers(16)) {
            final WaterfallAuction.StatusEvent statusEvent =
                    new WaterfallAuction.StatusEvent(statusType, placementData.networkName, placementData.instanceId);
            Handler eventBusMainThread = EventBus.eventBusMainThread;
            Message message = eventBusMainThread.obtainMessage(16);
            message.obj = statusEvent;
            eventBusMainThread.sendMessage(message);
        }
    }

    public final void updateReadiness() {
        // The previous flag is kept so observers are notified only on a change. For example, false
        // to true notifies, while true to true does not. During construction no observers are
        // attached yet, so the first call only sets the flag.
        final boolean wasReady = ready;
        Constants.AdType adType = placementData.type;
        // Banners are always treated as ready
        if (adType == Constants.AdType.BANNER) {
            ready = true;
        } else {
            // For non-banner types, readiness is whatever the adapter reports for this ad type and
            // instance id.
            ready = controller.adapter.isReady(adType, placementData.instanceId);
        }
        if (ready != wasReady) {
            setChanged();
            // This calls the superclass method directly, which skips the override below, so
            // notification happens only when the flag has changed.
            super.notifyObservers();
        }
    }

    public final void postFetchFailure(FetchFailure fetchFailure) {
        Handler eventBusMainThread = EventBus.eventBusMainThread;
        // A fetch failure is posted under message code 9, with the instance id paired with the
        // failure.
        Message message = eventBusMainThread.obtainMessage(9);
        message.obj = new Pair<>(placementData.instanceId, fetchFailure);
        eventBusMainThread.sendMessage(message);
    }

    public final void postFetchError(String error) {
        // A null or empty error is replaced by "Unknown error" before it is posted under message
        // code 11.
        if (TextUtils.isEmpty(error)) {
            error = "Unknown error";
        }
        Handler eventBusMainThread = EventBus.eventBusMainThread;
        Message message = eventBusMainThread.obtainMessage(11);
        message.obj = new Pair<>(placementData.instanceId, error);
        eventBusMainThread.sendMessage(message);
    }

    @Override
    public final void notifyObservers() {
        // Marking the state changed first means every call to this override notifies all
        // observers. Without it, Observable would skip notification unless something had already
        // marked a change.
        setChanged();
        super.notifyObservers();
    }
}
