/*
 * Forces a close on tracked full-screen ad shows after the app moves to an activity that none of
 * their networks uses. start() must run first, because it wires the pause signal, the ad event
 * stream and the foreground listener. Displayed non-banner shows with auto-request enabled are
 * kept in showEvents until their close listener completes. A foreground change to an activity no
 * tracked network lists raises restartNeeded. The next pause signal then completes each tracked
 * show's close listener with TRUE. Ad events and the display and close callbacks run on the
 * scheduler.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.app.Application;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AutoRequestRestarter implements EventStream.EventListener<CachedAdEvents.AdEvent>, PauseSignal.Listener,
        ActivityProvider.ForegroundActivityListener {

    public final AutoRequestController autoRequestController;
    public final ScheduledExecutorService scheduler;
    /**
     * Set by onForegroundActivityChanged, consumed once by onPause.
     */
    public final AtomicBoolean restartNeeded;

    /**
     * Shows that have displayed and not yet closed. Each change replaces the list with a new one
     * instead of editing it, so a loop over it reads a fixed snapshot.
     */
    public List<CachedAdEvents.DisplayEvent> showEvents;
    /**
     * toString() of the last non-null foreground activity, compared on the next change.
     */
    public String lastActivity;

    public AutoRequestRestarter(AutoRequestController autoRequestController,
                         ScheduledThreadPoolExecutor scheduledExecutor) {
        Intrinsics.checkNotNullParameter(autoRequestController, "autoRequestController");
        Intrinsics.checkNotNullParameter(scheduledExecutor, "scheduledExecutor");
        this.autoRequestController = autoRequestController;
        this.scheduler = scheduledExecutor;
        this.showEvents = CollectionsKt.emptyList();
        this.restartNeeded = new AtomicBoolean(false);
    }

    public final void start(Application application, ActivityProvider activityProvider,
                            CachedAdEvents adLifecycleEventStream) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(adLifecycleEventStream, "adLifecycleEventStream");
        // The signal receives every activity lifecycle callback. This class acts only on its
        // onPause.
        ActivityPauseSignal activityPauseSignal = new ActivityPauseSignal(500, "Autorequest restarter signal");
        application.registerActivityLifecycleCallbacks(activityPauseSignal);
        activityPauseSignal.listeners.add(this);
        EventStream<CachedAdEvents.AdEvent> events = adLifecycleEventStream.events;
        ScheduledExecutorService scheduledExecutorService = this.scheduler;
        // Ad events arrive on the scheduler, the same executor the future listeners below use.
        events.addListener(this, scheduledExecutorService);
        activityProvider.addForegroundActivityListener(this);
    }

    @Override
    public final void onEvent(final CachedAdEvents.AdEvent event) {
        CachedAdEvents.DisplayEvent showLifecycleEvent;
        Placement placement;

        Intrinsics.checkNotNullParameter(event, "event");
        final int kind = event.kind();
        //Recording `show` AdEvents since we will need to check if none of them are using the
        //current activity.
        if (kind == 1 && event.adType != Constants.AdType.BANNER) {
            showLifecycleEvent = (CachedAdEvents.DisplayEvent) event;
            PlacementShow placmentShow = showLifecycleEvent.source;
            // The placement comes from the show's source when there is one. Otherwise it is looked
            // up by index, and only once the mediation config is loaded. The handler's
            // DUMMY_PLACEMENT is treated as no placement.
            if (placmentShow != null) {
                placement = placmentShow.placementRequestResult.getPlacement();
            } else {
                int index = showLifecycleEvent.index;
                ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
                if (serviceLocator.getMediationConfig().isLoaded()) {
                    placement = serviceLocator.getPlacementsHandler().getPlacementForId(index);
                    if (placement == Placement.DUMMY_PLACEMENT) {
                        placement = null;
                    }
                } else {
                    placement = null;
                }
            }
            // Shows with no placement, or with auto-request off for that placement and ad type,
            // are never tracked, so they are never force-closed.
            if (placement != null && autoRequestController.isAutoRequestEnabled(placement.getId(), event.adType)) {
                AdDisplay adDisplay = showLifecycleEvent.adDisplay;
                if (adDisplay != null) {
                    SettableFuture<Boolean> settableFuture = adDisplay.adDisplayedListener;
                    if (settableFuture != null) {
                        // Tracking waits for the displayed future. A show whose future completes
                        // with false or an error is not added.
                        settableFuture.addListener((t, th) -> this.onShowDisplayed(
                                showLifecycleEvent, adDisplay, t, th
                        ), this.scheduler);
                    }
                }
            }
        }
    }

    private void onShowDisplayed(CachedAdEvents.DisplayEvent showLifecycleEvent, AdDisplay adDisplay, Boolean aBoolean,
                                    Throwable throwable) {
        if (Intrinsics.areEqual(aBoolean, Boolean.TRUE)) {
            // Added only on a TRUE result. The close listener registered next removes it again.
            showEvents = CollectionsKt.plus(showEvents, showLifecycleEvent);
            adDisplay.closeListener.addListener((bool, th) -> this.onShowClosed(
                    showLifecycleEvent, bool, th
            ), this.scheduler);
        }
    }

    private void onShowClosed(CachedAdEvents.DisplayEvent showLifecycleEvent, Boolean aBoolean, Throwable throwable) {
        // minus returns a new list without the event. The close result and error are ignored, so
        // any completion ends tracking.
        showEvents = CollectionsKt.minus(showEvents, showLifecycleEvent);
    }

    @Override
    public final void onPause(PauseSignal pauseSignal) {
        Intrinsics.checkNotNullParameter(pauseSignal, "pauseSignal");
        // compareAndSet consumes the flag, so one activity change triggers at most one restart
        // pass, even if several pauses follow.
        if (this.restartNeeded.compareAndSet(true, false)) {
            for (CachedAdEvents.DisplayEvent showLifecycleEvent : this.showEvents) {
                AdDisplay adDisplay = showLifecycleEvent.adDisplay;
                if (adDisplay != null) {
                    MediationRequest mediationRequest = showLifecycleEvent.request;
                    Logger.debug(String.format("Autorequest for placement - %s and ad type - %s seems to be stopped. Let's `reboot` it...",
                            mediationRequest.getPlacementId(), mediationRequest.getAdType()));
                    // Completing closeListener makes the show look closed to all its listeners,
                    // including the one from onShowDisplayed that drops it from showEvents. This
                    // loop still walks the earlier list.
                    adDisplay.closeListener.set(Boolean.TRUE);
                }
            }
        }
    }

    /**
     * Resumes need no action; only pauses act on the flag.
     */
    @Override
    public final void onResume(PauseSignal pauseSignal) {
        Intrinsics.checkNotNullParameter(pauseSignal, "pauseSignal");
    }

    @Override
    public final void onForegroundActivityChanged(ActivityProvider activityProvider, Activity activity) {
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        // A null activity leaves both lastActivity and the flag as they were.
        if (activity != null) {
            String prev = this.lastActivity;
            String activeActivity = this.lastActivity = activity.toString();
            AtomicBoolean atomicBoolean = this.restartNeeded;
            // Activities are compared by their toString() text. The same activity reported again
            // clears the flag.
            boolean activityUnchanged = Intrinsics.areEqual(activeActivity, prev);
            boolean allNetworkActivitiesEmpty = true;
            if (!activityUnchanged) {
                String className = activity.getLocalClassName();
                //Checks if active activity is used by any network of the shown ads
                List<CachedAdEvents.DisplayEvent> showLifecycleEvents = this.showEvents;
                boolean isActivityUsedBy = false;
                // For a List this is just a non-empty check. With no tracked shows, a changed
                // activity counts as unused.
                if (!(showLifecycleEvents instanceof Collection) || !showLifecycleEvents.isEmpty()) {
                    for (CachedAdEvents.DisplayEvent showLifecycleEvent : showLifecycleEvents) {
                        final PlacementShow placementShow = showLifecycleEvent.source;
                        // onEvent allows events without a source; those have no network result to
                        // check.
                        NetworkResult networkResult = placementShow != null ? placementShow.currentResult : null;
                        NetworkAdapter networkAdapter;
                        List<String> activities;
                        // The activity counts as used when its class name relative to the app
                        // package is in the activity list of the network adapter that served a
                        // tracked show.
                        if ((networkResult != null && (networkAdapter = networkResult.getNetworkAdapter()) != null &&
                                (activities = networkAdapter.getActivities()) != null &&
                                activities.contains(className))) {
                            isActivityUsedBy = true;
                            break;
                        } else {
                            isActivityUsedBy = false;
                        }
                    }
                }
                if (!isActivityUsedBy) {
                    allNetworkActivitiesEmpty = false;
                }
            }
            // True only when the activity changed and no tracked network uses it. For example,
            // with a tracked show whose adapter lists AdActivity, moving to AdActivity leaves the
            // flag false. Moving back to MainActivity sets it true, and the next onPause forces
            // the close.
            atomicBoolean.set(!allNetworkActivitiesEmpty);
        }
    }
}
