/*
 * Relays rewarded-ad lifecycle events to the app's RewardedListener callbacks. The base consumer
 * is built with the REWARDED ad type and the shared executors and trackers. Each override reads
 * the primary rewardedListener and then secondaryRewardedListener from the registry, and calls
 * whichever is set. Placement ids arrive as ints and are passed on as strings. Reward completion
 * is wired up at display time: trackDisplay subscribes to the ad's rewardListener, and
 * notifyCompletion forwards the result later on the executor.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.concurrent.ScheduledExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedEventForwarder extends BaseLifecycleEventConsumer {
    public final ListenerRegistry listenerHandler;
    /**
     * Both fields receive the same registry in the constructor: listenerHandler supplies the
     * primary listener and fallbackListenerHandler the secondary one.
     */
    public final ListenerRegistry fallbackListenerHandler;

    public RewardedEventForwarder(AutoRequestController autoRequestController, ScheduledExecutorService scheduledExecutorService, MainThreadExecutorService uiThreadExecutor, AdCloseTimestampTracker adCloseTimestampTracker, UserSessionTracker userSessionTracker, ListenerRegistry listenerRegistry) {
        // Java requires super first, so the not-null checks below run only after the base
        // constructor has received the arguments.
        super(Constants.AdType.REWARDED, autoRequestController, scheduledExecutorService, uiThreadExecutor, adCloseTimestampTracker, userSessionTracker);
        Intrinsics.checkNotNullParameter(autoRequestController, "autoRequestController");
        Intrinsics.checkNotNullParameter(scheduledExecutorService, "executorService");
        Intrinsics.checkNotNullParameter(uiThreadExecutor, "uiThreadExecutor");
        Intrinsics.checkNotNullParameter(adCloseTimestampTracker, "fullscreenAdCloseTimestampTracker");
        Intrinsics.checkNotNullParameter(userSessionTracker, "userSessionTracker");
        Intrinsics.checkNotNullParameter(listenerRegistry, "listenerHandler");
        this.listenerHandler = listenerRegistry;
        this.fallbackListenerHandler = listenerRegistry;
    }

    /**
     * Called from the lambda registered in trackDisplay, with the forwarder passed in explicitly.
     * A null reward result counts as not rewarded and the throwable is ignored. Example: placement
     * 42 with bool null calls onCompletion("42", false) on each listener that is set.
     */
    public static final void notifyCompletion(RewardedEventForwarder cachedRewardedAd, int i, Boolean bool, Throwable th) {
        Intrinsics.checkNotNullParameter(cachedRewardedAd, "this$0");
        boolean z = bool != null && bool.booleanValue();
        RewardedListener rewardedListener = cachedRewardedAd.listenerHandler.rewardedListener.get();
        if (rewardedListener != null) {
            rewardedListener.onCompletion(String.valueOf(i), z);
        }
        RewardedListener rewardedListener2 = cachedRewardedAd.fallbackListenerHandler.secondaryRewardedListener.get();
        if (rewardedListener2 != null) {
            rewardedListener2.onCompletion(String.valueOf(i), z);
        }
    }

    @Override // com.fyber.mediation.BaseLifecycleEventConsumer
    public final void onAvailabilityChange(int i, boolean z) {
        // Listeners are read again on every event, so a listener that is replaced gets only the
        // events that come after the change.
        RewardedListener rewardedListener = this.listenerHandler.rewardedListener.get();
        if (rewardedListener != null) {
            if (z) {
                rewardedListener.onAvailable(String.valueOf(i));
            } else {
                rewardedListener.onUnavailable(String.valueOf(i));
            }
        }
        RewardedListener rewardedListener2 = this.fallbackListenerHandler.secondaryRewardedListener.get();
        // A missing secondary listener ends the method early; a missing primary only skips its own
        // call.
        if (rewardedListener2 == null) {
            return;
        }
        if (z) {
            rewardedListener2.onAvailable(String.valueOf(i));
        } else {
            rewardedListener2.onUnavailable(String.valueOf(i));
        }
    }

    @Override // com.fyber.mediation.BaseLifecycleEventConsumer
    public final void trackDisplay(CachedAdEvents.DisplayEvent displayEvent) {
        Intrinsics.checkNotNullParameter(displayEvent, "adShowLifecycleEvent");
        // Base tracking runs before the reward subscription is added.
        super.trackDisplay(displayEvent);
        int i = displayEvent.index;
        AdDisplay adDisplay = displayEvent.adDisplay;
        // When the event carries no AdDisplay, no completion callback is registered for this
        // display.
        if (adDisplay != null) {
            // The index is copied into a local, so the lambda reports the placement of this
            // display. The callback runs on the executor inherited from the base class.
            adDisplay.rewardListener.addListener((rewarded, error) -> notifyCompletion(this, i, rewarded, error), this.executor);
        }
    }

    @Override // com.fyber.mediation.BaseLifecycleEventConsumer
    public final void onShowFailure(int i, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        RewardedListener rewardedListener = this.listenerHandler.rewardedListener.get();
        if (rewardedListener != null) {
            // Show failures pass impressionData unchanged to each listener that is set.
            rewardedListener.onShowFailure(String.valueOf(i), impressionData);
        }
        RewardedListener rewardedListener2 = this.fallbackListenerHandler.secondaryRewardedListener.get();
        if (rewardedListener2 == null) {
            return;
        }
        rewardedListener2.onShowFailure(String.valueOf(i), impressionData);
    }

    @Override // com.fyber.mediation.BaseLifecycleEventConsumer
    public final void onImpressionTracked(int i, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        RewardedListener rewardedListener = this.listenerHandler.rewardedListener.get();
        if (rewardedListener != null) {
            // A tracked impression reaches apps as onShow.
            rewardedListener.onShow(String.valueOf(i), impressionData);
        }
        RewardedListener rewardedListener2 = this.fallbackListenerHandler.secondaryRewardedListener.get();
        if (rewardedListener2 == null) {
            return;
        }
        rewardedListener2.onShow(String.valueOf(i), impressionData);
    }

    @Override // com.fyber.mediation.BaseLifecycleEventConsumer
    public final void onRequestStart(int i) {
        RewardedListener rewardedListener = this.listenerHandler.rewardedListener.get();
        if (rewardedListener != null) {
            rewardedListener.onRequestStart(String.valueOf(i));
        }
        RewardedListener rewardedListener2 = this.fallbackListenerHandler.secondaryRewardedListener.get();
        if (rewardedListener2 == null) {
            return;
        }
        rewardedListener2.onRequestStart(String.valueOf(i));
    }

    @Override // com.fyber.mediation.BaseLifecycleEventConsumer
    public final void onAdClosed(int i) {
        RewardedListener rewardedListener = this.listenerHandler.rewardedListener.get();
        if (rewardedListener != null) {
            // An ad close reaches apps as onHide.
            rewardedListener.onHide(String.valueOf(i));
        }
        RewardedListener rewardedListener2 = this.fallbackListenerHandler.secondaryRewardedListener.get();
        if (rewardedListener2 == null) {
            return;
        }
        rewardedListener2.onHide(String.valueOf(i));
    }

    @Override // com.fyber.mediation.BaseLifecycleEventConsumer
    public final void onAdClicked(int i) {
        RewardedListener rewardedListener = this.listenerHandler.rewardedListener.get();
        if (rewardedListener != null) {
            // Clicks go to the primary listener first, then to the secondary one.
            rewardedListener.onClick(String.valueOf(i));
        }
        RewardedListener rewardedListener2 = this.fallbackListenerHandler.secondaryRewardedListener.get();
        if (rewardedListener2 == null) {
            return;
        }
        rewardedListener2.onClick(String.valueOf(i));
    }
}
