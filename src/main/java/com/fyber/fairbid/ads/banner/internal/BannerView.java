package com.fyber.fairbid.ads.banner.internal;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.mediation.AnalyticsReporter;
import com.fyber.mediation.BannerAutoRetryReference;
import com.fyber.mediation.BannerController;
import com.fyber.mediation.BannerErrorCallback;
import com.fyber.mediation.BannerContainer;
import com.fyber.mediation.BannerRequestErrorHandler;
import com.fyber.mediation.BannerRetryTask;
import com.fyber.mediation.DisplayManager;
import com.fyber.mediation.MainThreadExecutorService;
import com.fyber.mediation.PlacementShow;
import com.fyber.mediation.RetryTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The view that holds a placement's banner. {@link #load} asks the display manager for the
 * placement's ad and, once the network's banner view is in it, places itself where its display
 * handler puts it (the app's container or a popup over the activity). Then the next ad is loaded
 * every refresh interval (AUTO, the ad unit's "refresh_interval" seconds) or when the app asks
 * (MANUAL); after the SDK config's "refresh_no_fill_limit" refreshes without a fill in a row the
 * refreshes stop. The banner controller hides, moves and destroys it.
 */
public final class BannerView extends FrameLayout {
    public final int placementId;
    public final MediationRequest mediationRequest;
    public final BannerController bannerController;
    public final ScheduledThreadPoolExecutor executorService;
    public final MainThreadExecutorService uiExecutor;
    public final DisplayManager displayManager;
    public final AnalyticsReporter analyticsReporter;
    public final ActivityProvider activityProvider;
    /** Runs the refreshes: a {@link BannerRetryTask} for MANUAL banners, once per display. */
    public final RetryTask retryManager;
    /** Set once the banner is destroyed or its first load failed: a new banner takes its place. */
    public final AtomicBoolean waitingDestroy = new AtomicBoolean(false);
    /** Completes with true once the first ad is in place, false when the first load failed. */
    public final SettableFuture<Boolean> loadedFuture = SettableFuture.create();
    /** The outcome of the ongoing request, the first load or a refresh. */
    public volatile SettableFuture<DisplayResult> nextRequestResult = SettableFuture.create();
    public volatile InternalBannerOptions internalBannerOptions;

    /** The refresh schedule's one interval in seconds, read from the config with the first ad. */
    private final long[] refreshInterval = {0};
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    private volatile MediationRequest currentRequest;
    private volatile BannerContainer displayHandler;
    private volatile WeakReference<Activity> activityRef = new WeakReference<>(null);
    private BannerWrapper bannerWrapper;
    private PlacementShow placementShow;
    /**
     * Counts refreshes in a row that brought no ad; every fill sets it back to 0.
     */
    private int refreshesWithoutFill;

    public BannerView(Activity activity, int placementId, MediationRequest mediationRequest, BannerController bannerController,
                      ScheduledThreadPoolExecutor executorService, MainThreadExecutorService uiExecutor,
                      DisplayManager displayManager, AnalyticsReporter analyticsReporter, ActivityProvider activityProvider) {
        super(activity);
        this.placementId = placementId;
        this.mediationRequest = mediationRequest;
        this.bannerController = bannerController;
        this.executorService = executorService;
        this.uiExecutor = uiExecutor;
        this.displayManager = displayManager;
        this.analyticsReporter = analyticsReporter;
        this.activityProvider = activityProvider;
        this.internalBannerOptions = mediationRequest.getInternalBannerOptions();
        this.currentRequest = mediationRequest;
        RetryTask.BackoffSchedule schedule = new RetryTask.BackoffSchedule(refreshInterval, TimeUnit.SECONDS);
        BannerLoadTask loadTask = new BannerLoadTask(this);
        // The refresh mode is read once, here; a later swapContainer with other options does not
        // change which task runs the refreshes.
        this.retryManager = internalBannerOptions.getRefreshMode() == BannerOptions.RefreshMode.MANUAL
                ? new BannerRetryTask(loadTask, schedule, executorService)
                : new RetryTask(loadTask, schedule, executorService);
    }

    /** Requests the placement's first ad; the display handler places the banner once it is in. */
    public void load(Activity activity, BannerContainer displayHandler) {
        this.displayHandler = displayHandler;
        this.activityRef = new WeakReference<>(activity);
        request(mediationRequest, new BannerErrorCallback(this));
    }

    private void request(MediationRequest request, Function1<? super Throwable, Unit> onError) {
        currentRequest = request;
        displayManager.present(request, (result, show, adDisplay) -> {
            // Every result is handled on the UI thread, so view changes and the fields read there
            // are not shared with the calling thread.
            uiExecutor.execute(() -> onDisplayResult(request, result, show, adDisplay));
            return Unit.INSTANCE;
        }, onError, new BannerAutoRetryReference(this));
    }

    /**
     * The first load failed (the app's listener hears of it through the ad events): the banner
     * waits to be destroyed, and an automatic request or the app's next show makes a new one.
     */
    public void onBannerError(BannerError error) {
        Logger.error("BannerView - The banner of placement " + placementId + " could not be shown: " + error);
        // waitingDestroy is set before loadedFuture completes, so whatever reacts to the false
        // result already sees the banner as waiting to be destroyed.
        waitingDestroy.set(true);
        loadedFuture.set(false);
    }

    private void onDisplayResult(MediationRequest request, DisplayResult result, PlacementShow show, AdDisplay adDisplay) {
        // A success without a wrapper is handled like a result with no banner view.
        BannerWrapper wrapper = result.isSuccess() ? result.getBannerWrapper() : null;
        if (waitingDestroy.get()) {
            // Destroyed while the ad was on its way: the ad is dropped.
            if (wrapper != null) {
                wrapper.destroyBanner(true);
            }
            return;
        }
        // A wrapper whose view is not available counts as a failure; on a refresh it is reported
        // as a UI error, not as a no fill.
        if (wrapper != null && wrapper.isViewAvailable()) {
            attach(wrapper, show);
            refreshesWithoutFill = 0;
            nextRequestResult.set(result);
            scheduleRefresh();
        } else if (!request.isRefresh()) {
            onBannerError(new BannerError(result.getErrorMessage(), result.getRequestFailure()));
        } else {
            if (result.isSuccess()) {
                analyticsReporter.reportBannerRefreshUiError(request, show != null ? show.getNetworkModel() : null,
                        "The network gave no banner view");
            } else {
                analyticsReporter.reportBannerRefreshNoFill(request);
            }
            nextRequestResult.set(result);
            onRefreshFailed();
        }
    }

    /** Puts the network's banner view in this one, in place of the one before. */
    private void attach(BannerWrapper wrapper, PlacementShow show) {
        BannerWrapper previous = bannerWrapper;
        // The old view leaves this one before its wrapper is destroyed; a wrapper handed back
        // again is kept, not destroyed.
        removeAllViews();
        if (previous != null && previous != wrapper) {
            previous.destroyBanner(true);
        }
        View view = wrapper.getRealBannerView();
        // An Android view can have one parent only, and addView throws while the view still has
        // another.
        if (view.getParent() instanceof ViewManager) {
            ((ViewManager) view.getParent()).removeView(view);
        }
        // Example: a wrapper of 320 by 50 not using full width gets a 320 by 50 frame centered
        // here; full width takes the parent's whole width.
        int width = wrapper.isUsingFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : wrapper.getAdWidth();
        addView(view, new FrameLayout.LayoutParams(width, wrapper.getAdHeight(), Gravity.CENTER));
        bannerWrapper = wrapper;
        placementShow = show;
        // Only the first ad reads the refresh settings and places the banner; refreshes reuse the
        // same place.
        if (!loadedFuture.isDone()) {
            readRefreshSettings();
            Activity activity = activityRef.get();
            // With the activity gone the banner is not placed, yet loadedFuture still completes as
            // true.
            if (activity != null) {
                displayHandler.placeBanner(this, activity);
            } else {
                Logger.error("BannerView - The activity is gone, the banner of placement " + placementId + " is not placed");
            }
            loadedFuture.set(true);
        }
        wrapper.onBannerAttachedToView();
    }

    private void readRefreshSettings() {
        Placement placement = displayManager.placementsHandler.getPlacementForId(placementId);
        // Defaults: an interval of 0 means an AUTO banner never refreshes by itself, and a limit
        // of 3 stops the refreshes after 3 no-fills in a row.
        Number interval = placement.getDefaultAdUnit().configuration.get$fairbid_sdk_release("refresh_interval", 0);
        Number limit = displayManager.mediationConfig.getSdkConfiguration().getBanner()
                .get$fairbid_sdk_release("refresh_no_fill_limit", 3);
        refreshInterval[0] = interval.longValue();
        mediationRequest.setBannerRefreshInterval(interval.intValue());
        mediationRequest.setBannerRefreshLimit(limit.intValue());
    }

    /** Arms the next refresh: after the interval (AUTO), or for the app's next refresh (MANUAL). */
    private void scheduleRefresh() {
        // The task is reset and unpaused on every fill or failure; a MANUAL task is never
        // scheduled here and waits for the app's refresh.
        retryManager.reset();
        retryManager.paused = false;
        // An AUTO banner with an interval of 0, or one waiting to be destroyed, gets no timed
        // refresh.
        if (!(retryManager instanceof BannerRetryTask) && refreshInterval[0] > 0 && !waitingDestroy.get()) {
            retryManager.scheduleRetry();
        }
    }

    private void onRefreshFailed() {
        refreshesWithoutFill++;
        Integer limit = mediationRequest.getBannerRefreshLimit();
        // Example: with a limit of 3 the third no-fill in a row stops the refreshes; a null limit
        // never stops them, and a limit of 0 or 1 stops at the first.
        if (limit != null && refreshesWithoutFill >= limit) {
            analyticsReporter.reportBannerRefreshStopped(mediationRequest);
        } else {
            scheduleRefresh();
        }
    }

    /** Loads the next ad when the banner is on screen and no request is ongoing. */
    public void refresh() {
        // Runs on the UI thread like the results, so these checks and the fields they read do not
        // race with onDisplayResult.
        uiExecutor.execute(() -> {
            if (waitingDestroy.get()) {
                return;
            }
            // One request at a time: the future of the ongoing one stays undone until its result
            // arrives.
            if (!nextRequestResult.isDone()) {
                analyticsReporter.reportBannerRefreshOngoingRequest(mediationRequest);
                return;
            }
            // A banner that is not shown makes no request, but the refresh is armed again so it
            // tries later.
            if (!isShown()) {
                analyticsReporter.reportBannerRefreshFailedNotVisible(mediationRequest, placementShow);
                scheduleRefresh();
                return;
            }
            if (!(retryManager instanceof BannerRetryTask)) {
                // A MANUAL refresh is asked for by the app, so no timed trigger is reported.
                analyticsReporter.reportBannerRefreshTrigger(mediationRequest, mediationRequest.getBannerRefreshInterval());
            }
            // A copy of the original request marked as a refresh, so a failure keeps the current
            // ad instead of ending the banner.
            MediationRequest refreshRequest = new MediationRequest(mediationRequest);
            refreshRequest.setRefresh(true);
            SettableFuture<DisplayResult> result = SettableFuture.create();
            // Replaced before the request goes out, so a refresh arriving meanwhile sees an
            // ongoing request.
            nextRequestResult = result;
            result.addListener((displayResult, error) -> {
                // A future that ends with an error counts as a no fill, handled on the UI thread
                // like every other result.
                if (error != null) {
                    uiExecutor.execute(() -> {
                        analyticsReporter.reportBannerRefreshNoFill(refreshRequest);
                        onRefreshFailed();
                    });
                }
            }, executorService);
            request(refreshRequest, new BannerRequestErrorHandler(this));
        });
    }

    /** Hides the banner; its refreshes wait until it is shown again. */
    public void hide() {
        setVisibility(View.GONE);
        // Paused before the reset, so the reset task is not armed again until scheduleRefresh
        // runs.
        retryManager.paused = true;
        retryManager.reset();
        analyticsReporter.reportBannerHide(mediationRequest, placementShow);
    }

    /** Moves the banner to the place of the options (shown again when it was hidden); false without an activity. */
    public boolean swapContainer(InternalBannerOptions options, BannerContainer handler) {
        // The foreground activity comes first; the activity of the last placement is used only
        // without one.
        Activity activity = activityProvider.getForegroundActivity();
        if (activity == null) {
            activity = activityRef.get();
        }
        if (activity == null) {
            return false;
        }
        // Removed through the old handler before it is replaced by the new one below.
        displayHandler.removeBanner(this);
        internalBannerOptions = options;
        displayHandler = handler;
        activityRef = new WeakReference<>(activity);
        handler.placeBanner(this, activity);
        // The unhide is reported only when the banner was hidden.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            analyticsReporter.reportBannerUnhide(mediationRequest, placementShow);
        }
        return true;
    }

    /** After a move the refreshes go on from there. */
    public void onContainerSwapped() {
        // A hide leaves the task paused; only this call starts the refreshes again after a move.
        scheduleRefresh();
    }

    /** Whether the banner may be destroyed now: once only. */
    public boolean canDestroy() {
        // compareAndSet lets only the first caller get true; every later call gets false.
        return destroyed.compareAndSet(false, true);
    }

    /** Removes the banner, ends its refreshes and its automatic requests, and drops a request on its way. */
    public void destroy() {
        // Set first, so a result arriving during the destroy is dropped by onDisplayResult instead
        // of placing an ad.
        waitingDestroy.set(true);
        mediationRequest.setCancelled(true);
        // For a refresh the current request is a copy, so both the original and the copy are
        // cancelled.
        currentRequest.setCancelled(true);
        retryManager.paused = true;
        retryManager.reset();
        // Removed from the map, so the display manager keeps no automatic request for this
        // placement id.
        RetryTask autoRequest = displayManager.autoRequests.retryTasks.remove(placementId);
        if (autoRequest != null) {
            autoRequest.paused = true;
            autoRequest.reset();
        }
        if (displayHandler != null) {
            displayHandler.removeBanner(this);
        }
        removeAllViews();
        // Destroyed after its view has left this one; set to null so it is not destroyed again.
        if (bannerWrapper != null) {
            bannerWrapper.destroyBanner(true);
            bannerWrapper = null;
        }
        analyticsReporter.reportBannerDestroy(mediationRequest, placementShow);
    }
}
