/*
 * Forwards interstitial lifecycle events to the app-facing InterstitialListener callbacks, after
 * setting up BaseLifecycleEventConsumer for the INTERSTITIAL ad type. Each handler reads the
 * primary listener and then the secondary one from the ListenerRegistry. It calls the matching
 * callback on each listener that is set, passing the integer id as a string. Listeners are read at
 * event time, so registering or clearing one takes effect from the next event.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.concurrent.ScheduledExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialEventForwarder extends BaseLifecycleEventConsumer {
    /**
     * The constructor assigns the same registry to both fields; the slots read from it are
     * interstitialListener and secondaryInterstitialListener.
     */
    public final ListenerRegistry primaryListeners;
    public final ListenerRegistry secondaryListeners;

    public InterstitialEventForwarder(AutoRequestController autoRequestController, ScheduledExecutorService executorService, MainThreadExecutorService uiThreadExecutor, AdCloseTimestampTracker fullscreenAdCloseTimestampTracker, UserSessionTracker userSessionTracker, ListenerRegistry listenerHandler) {
        super(Constants.AdType.INTERSTITIAL, autoRequestController, executorService, uiThreadExecutor, fullscreenAdCloseTimestampTracker, userSessionTracker);

        // These checks follow the superclass call, because Java requires that call to come first.
        Intrinsics.checkNotNullParameter(autoRequestController, "autoRequestController");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        Intrinsics.checkNotNullParameter(uiThreadExecutor, "uiThreadExecutor");
        Intrinsics.checkNotNullParameter(fullscreenAdCloseTimestampTracker, "fullscreenAdCloseTimestampTracker");
        Intrinsics.checkNotNullParameter(userSessionTracker, "userSessionTracker");
        Intrinsics.checkNotNullParameter(listenerHandler, "listenerHandler");
        this.primaryListeners = listenerHandler;
        this.secondaryListeners = listenerHandler;
    }

    @Override
    public final void onAvailabilityChange(int adId, boolean available) {
        // Each listener is read once into a local, so a concurrent change to the reference cannot
        // turn it null between the check and the call.
        InterstitialListener listener = this.primaryListeners.interstitialListener.get();
        if (listener != null) {
            if (available) {
                listener.onAvailable(String.valueOf(adId));
            } else {
                listener.onUnavailable(String.valueOf(adId));
            }
        }
        InterstitialListener listener2 = this.secondaryListeners.secondaryInterstitialListener.get();
        if (listener2 != null) {
            if (available) {
                listener2.onAvailable(String.valueOf(adId));
            } else {
                listener2.onUnavailable(String.valueOf(adId));
            }
        }
    }

    @Override
    public final void onImpressionTracked(int adId, ImpressionData data) {
        // data must be non-null, and the same ImpressionData object goes to both listeners.
        Intrinsics.checkNotNullParameter(data, "impressionData");

        InterstitialListener listener = this.primaryListeners.interstitialListener.get();
        if (listener != null) {
            // A tracked impression reaches listeners as onShow.
            listener.onShow(String.valueOf(adId), data);
        }
        InterstitialListener listener2 = this.secondaryListeners.secondaryInterstitialListener.get();
        if (listener2 != null) {
            listener2.onShow(String.valueOf(adId), data);
        }
    }

    @Override
    public final void onShowFailure(int adId, ImpressionData data) {
        Intrinsics.checkNotNullParameter(data, "impressionData");

        // Show failures pass their ImpressionData unchanged to onShowFailure.
        InterstitialListener listener = this.primaryListeners.interstitialListener.get();
        if (listener != null) {
            listener.onShowFailure(String.valueOf(adId), data);
        }
        InterstitialListener listener2 = this.secondaryListeners.secondaryInterstitialListener.get();
        if (listener2 != null) {
            listener2.onShowFailure(String.valueOf(adId), data);
        }
    }

    @Override
    public final void onRequestStart(int adId) {
        InterstitialListener listener = this.primaryListeners.interstitialListener.get();
        if (listener != null) {
            listener.onRequestStart(String.valueOf(adId));
        }
        InterstitialListener listener2 = this.secondaryListeners.secondaryInterstitialListener.get();
        if (listener2 != null) {
            listener2.onRequestStart(String.valueOf(adId));
        }
    }

    @Override
    public final void onAdClosed(int adId) {
        InterstitialListener listener = this.primaryListeners.interstitialListener.get();
        if (listener != null) {
            // A closed ad reaches listeners as onHide.
            listener.onHide(String.valueOf(adId));
        }
        InterstitialListener listener2 = this.secondaryListeners.secondaryInterstitialListener.get();
        if (listener2 != null) {
            listener2.onHide(String.valueOf(adId));
        }
    }

    @Override
    public final void onAdClicked(int adId) {
        InterstitialListener listener = this.primaryListeners.interstitialListener.get();
        if (listener != null) {
            // A click reaches listeners as onClick, with no further data.
            listener.onClick(String.valueOf(adId));
        }
        InterstitialListener listener2 = this.secondaryListeners.secondaryInterstitialListener.get();
        if (listener2 != null) {
            listener2.onClick(String.valueOf(adId));
        }
    }
}
