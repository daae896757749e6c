/*
 * Drives the showing of a mediated ad for a placement and the work that follows it.
 * showIfAvailable takes the result already cached for a placement and hands it to showPlacement.
 * When nothing is cached, it reports a NOT_READY display event and two analytics events instead.
 * present starts a mediation request and lets BannerLoadCallback continue once its future
 * completes. showPlacement builds a PlacementShow and passes it callbacks that report analytics,
 * stop the auction's expiration timer and, through DisplayWinnerAction, record the shown network.
 * After the display and activity-start futures settle, invalidated fills are dropped, the mediate
 * endpoint is requested again, and for non-test requests fills are requested again on close, with
 * every listener running on the shared scheduled executor.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.common.concurrency.FutureForwarder;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.config.MediateEndpointCallback;
import com.fyber.fairbid.mediation.config.MediateEndpointHandler;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Implements MediationAdPresenter through present. Every collaborator is passed in and kept in a
 * final field, and none is created here.
 */
public final class DisplayManager implements MediationAdPresenter {

    /**
     * The events stream on this object receives a DisplayEvent for each successful show (built
     * from the PlacementShow and AdDisplay) and for each failure (built from placement id, result
     * and ad type).
     */
    public final CachedAdEvents adLifecycleEvents;

    public final AnalyticsReporter analytics;

    public final AutoRequestController autoRequests;

    public final Utils.ClockHelper clock;

    /**
     * Every listener attached in this class and in DisplayWinnerAction runs on this executor. It
     * also drives the FutureUtils.allOf combination and the five-second banner timeout.
     */
    public final ScheduledThreadPoolExecutor executorService;

    /**
     * Used when a network is about to show: the auction's cached expiration timer, if there is
     * one, has its future set.
     */
    public final ExpirationManager expirationManager;

    /**
     * Holds the past_impressions table written by DisplayWinnerAction.onAdDisplayed, which locks
     * on this object while writing.
     */
    public final ImpressionsStore impressionsStore;

    /**
     * Invalidates fills, requests them again, requests the next ad and starts mediation requests
     * for present.
     */
    public final MediationManager mediationManager;

    public final MediationConfig mediationConfig;

    public final MediateEndpointHandler mediateEndpointHandler;

    public final PlacementsHandler placementsHandler;

    /**
     * Each argument goes through Intrinsics.checkNotNullParameter, which throws on null, so a
     * fully built instance never holds a null collaborator. The event stream argument is stored as
     * adLifecycleEvents.
     */
    public DisplayManager(ScheduledThreadPoolExecutor executorService, CachedAdEvents adLifecycleEventStream, Utils.ClockHelper clockHelper, AnalyticsReporter analyticsReporter, AutoRequestController autoRequestController, MediationConfig mediationConfig, ImpressionsStore impressionsStore, PlacementsHandler placementsHandler, ExpirationManager expirationManager, MediationManager mediationManager, MediateEndpointHandler mediateEndpointHandler) {
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        Intrinsics.checkNotNullParameter(adLifecycleEventStream, "adLifecycleEventStream");
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        Intrinsics.checkNotNullParameter(analyticsReporter, "analyticsReporter");
        Intrinsics.checkNotNullParameter(autoRequestController, "autoRequestController");
        Intrinsics.checkNotNullParameter(mediationConfig, "mediationConfig");
        Intrinsics.checkNotNullParameter(impressionsStore, "impressionsStore");
        Intrinsics.checkNotNullParameter(placementsHandler, "placementsHandler");
        Intrinsics.checkNotNullParameter(expirationManager, "expirationManager");
        Intrinsics.checkNotNullParameter(mediationManager, "mediationManager");
        Intrinsics.checkNotNullParameter(mediateEndpointHandler, "mediateEndpointHandler");
        this.executorService = executorService;
        this.adLifecycleEvents = adLifecycleEventStream;
        this.clock = clockHelper;
        this.analytics = analyticsReporter;
        this.autoRequests = autoRequestController;
        this.mediationConfig = mediationConfig;
        this.impressionsStore = impressionsStore;
        this.placementsHandler = placementsHandler;
        this.expirationManager = expirationManager;
        this.mediationManager = mediationManager;
        this.mediateEndpointHandler = mediateEndpointHandler;
    }

    // Waits until the ad reports it was displayed and its activity started
    public final void awaitDisplayListeners(final PlacementsHandler placementsHandler, final MediationRequest mediationRequest, final AdDisplay adDisplay, final Constants.AdType adType, final int placementId) {
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = this.executorService;
        // Both futures go into one array for FutureUtils.allOf. The non-null checks throw if the
        // AdDisplay lacks either of them.
        SettableFuture[] futures = new SettableFuture[2];
        SettableFuture<Boolean> adDisplayedListener = adDisplay.adDisplayedListener;
        Intrinsics.checkNotNullExpressionValue(adDisplayedListener, "display.adDisplayedListener");
        futures[0] = adDisplayedListener;
        SettableFuture<String> activityStarted = adDisplay.activityStarted;
        Intrinsics.checkNotNullExpressionValue(activityStarted, "display.activityStarted");
        futures[1] = activityStarted;
        SettableFuture allDisplayedFuture = FutureUtils.allOf(scheduledThreadPoolExecutor, futures);
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor2 = this.executorService;
        // The follow-up runs on any completion of the combined future, because
        // onDisplayListenersDone does not read the result or the error it is given.
        SettableFuture.Listener listener = new SettableFuture.Listener() {
            @Override
            public final void onComplete(Object obj, Throwable th) {
                DisplayManager.onDisplayListenersDone(placementsHandler, adType, DisplayManager.this, mediationRequest, adDisplay, placementId, (Boolean) obj, th);
            }
        };
        Intrinsics.checkNotNullParameter(allDisplayedFuture, "<this>");
        Intrinsics.checkNotNullParameter(scheduledThreadPoolExecutor2, "executor");
        Intrinsics.checkNotNullParameter(listener, "listener");
        allDisplayedFuture.addListener(listener, scheduledThreadPoolExecutor2);
    }

    /**
     * Runs once the ad's display and activity-start futures have settled. It takes the invalidated
     * fills of this ad type out of the placements handler and has the mediation manager invalidate
     * them, then requests the mediate endpoint again. Test-suite requests stop after that step;
     * other requests also get a close listener and may request the next ad at once.
     */
    public static final void onDisplayListenersDone(PlacementsHandler placementsHandler, final Constants.AdType adType, final DisplayManager displayManager, MediationRequest mediationRequest, AdDisplay adDisplay, int placementId, Boolean bool, Throwable th) {
        Intrinsics.checkNotNullParameter(placementsHandler, "$placementsHandler");
        Intrinsics.checkNotNullParameter(adType, "$adType");
        Intrinsics.checkNotNullParameter(displayManager, "this$0");
        Intrinsics.checkNotNullParameter(mediationRequest, "$mediationRequest");
        Intrinsics.checkNotNullParameter(adDisplay, "$display");
        // This same Set is captured by the close listener below, so the fills invalidated now are
        // exactly the ones requested again when the ad closes.
        final Set invalidatedFills = placementsHandler.removeInvalidatedFills(adType);
        displayManager.mediationManager.invalidateFills(invalidatedFills, adType);
        boolean isTestSuiteRequest = mediationRequest.isTestSuiteRequest();
        MediateEndpointHandler endpointHandler = displayManager.mediateEndpointHandler;
        // A new MediateEndpointCallback wraps the handler on each call, and the test-suite flag
        // goes to both the callback and the requester.
        endpointHandler.requester.request(new MediateEndpointCallback(endpointHandler, isTestSuiteRequest), isTestSuiteRequest);
        if (!isTestSuiteRequest) {
            SettableFuture<Boolean> closeListener = adDisplay.closeListener;
            Intrinsics.checkNotNullExpressionValue(closeListener, "display.closeListener");
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = displayManager.executorService;
            SettableFuture.Listener listener = new SettableFuture.Listener() {
                @Override
                public final void onComplete(Object obj, Throwable th2) {
                    DisplayManager.onAdClosed(displayManager, invalidatedFills, adType, (Boolean) obj, th2);
                }
            };
            Intrinsics.checkNotNullParameter(closeListener, "<this>");
            Intrinsics.checkNotNullParameter(scheduledThreadPoolExecutor, "executor");
            Intrinsics.checkNotNullParameter(listener, "listener");
            closeListener.addListener(listener, scheduledThreadPoolExecutor);
            // Banners never take this immediate request, even with auto-request enabled. For
            // example, an interstitial on placement 5 with auto-request on requests its next ad as
            // soon as the current one has displayed, before it is closed.
            if (displayManager.autoRequests.isAutoRequestEnabled(placementId, adType) && adType != Constants.AdType.BANNER) {
                displayManager.mediationManager.requestAd(mediationRequest);
            }
        }
    }

    /**
     * Runs on any completion of the close future, since neither the result nor the error is read.
     * It requests new fills for the set that was invalidated when the display settled.
     */
    public static final void onAdClosed(DisplayManager displayManager, Set invalidatedFills, Constants.AdType adType, Boolean bool, Throwable th) {
        Intrinsics.checkNotNullParameter(displayManager, "this$0");
        Intrinsics.checkNotNullParameter(invalidatedFills, "$invalidatedFills");
        Intrinsics.checkNotNullParameter(adType, "$adType");
        displayManager.mediationManager.requestFills(invalidatedFills, adType);
    }

    // Gives a banner five seconds to report its first display event
    public final void trackBannerDisplay(final AdDisplay adDisplay, Constants.AdType adType) {
        if (adType == Constants.AdType.BANNER) {
            SettableFuture<DisplayResult> firstEventFuture = adDisplay.displayEventStream.getFirstEventFuture();
            Intrinsics.checkNotNullExpressionValue(firstEventFuture, "display.displayEventStream.firstEventFuture");
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = this.executorService;
            TimeUnit timeUnit = TimeUnit.SECONDS;
            Intrinsics.checkNotNullParameter(firstEventFuture, "future");
            Intrinsics.checkNotNullParameter(scheduledThreadPoolExecutor, "executorService");
            Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
            // The first-event future is forwarded into a fresh future, and the timeout is applied
            // to that copy rather than to the display stream's own first-event future.
            SettableFuture forwardedFuture = SettableFuture.create();
            Intrinsics.checkNotNullExpressionValue(forwardedFuture, "create()");
            firstEventFuture.addListener(new FutureForwarder(firstEventFuture, forwardedFuture), scheduledThreadPoolExecutor);
            // 5L with TimeUnit.SECONDS gives the five-second window.
            SettableFuture timedFuture = FutureUtils.withTimeout(forwardedFuture, scheduledThreadPoolExecutor, 5L, timeUnit);
            SettableFuture.Listener listener = new SettableFuture.Listener() {
                @Override
                public final void onComplete(Object obj, Throwable th) {
                    DisplayManager.onBannerDisplayTimeout(adDisplay, (DisplayResult) obj, th);
                }
            };
            timedFuture.addListener(listener, this.executorService);
        }
    }

    /**
     * Acts only when the timed future fails and the cause of its error is a TimeoutException. A
     * delivered DisplayResult, or any other error, is ignored. The TIMEOUT result with an INTERNAL
     * failure goes into the banner's own display stream, so listeners on that stream receive it
     * like any other display result.
     */
    public static final void onBannerDisplayTimeout(AdDisplay adDisplay, DisplayResult displayResult, Throwable th) {
        Intrinsics.checkNotNullParameter(adDisplay, "$display");
        if (th != null && (th.getCause() instanceof TimeoutException)) {
            adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.TIMEOUT, "An unknown error occurred - the ad failed to show", RequestFailure.INTERNAL)));
        }
    }

    /**
     * The start time is read before mediation begins. It is handed with the placement id and both
     * callbacks to BannerLoadCallback, which listens on the mediation future on the executor.
     */
    @Override
    public final void present(MediationRequest mediationRequest, Function3<? super DisplayResult, ? super PlacementShow, ? super AdDisplay, Unit> onDisplayResultAction, Function1<? super Throwable, Unit> onErrorAction, Function2<? super ActivityProvider, ? super MediationRequest, Unit> autoRequestBannerAction) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(onDisplayResultAction, "onDisplayResultAction");
        Intrinsics.checkNotNullParameter(onErrorAction, "onErrorAction");
        Intrinsics.checkNotNullParameter(autoRequestBannerAction, "autoRequestBannerAction");
        this.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SettableFuture<PlacementRequestResult> mediationFuture = this.mediationManager.startMediationRequest(mediationRequest, autoRequestBannerAction);
        mediationFuture.addListener(new BannerLoadCallback(mediationFuture, onErrorAction, this, mediationRequest.getPlacementId(), currentTimeMillis, onDisplayResultAction), this.executorService);
    }

    /**
     * Shows what is already cached for this placement without starting a request. The time is read
     * before the cache lookup and passed to showPlacement as the show's timestamp.
     */
    public final void showIfAvailable(Constants.AdType adType, int placementId, ShowOptions showOptions) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        this.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        PlacementRequestResult auditResultImmediately = this.placementsHandler.getAuditResultImmediately(adType, placementId);
        // With nothing cached, no PlacementShow is made. The lifecycle stream gets a NOT_READY
        // result marked UNAVAILABLE, and analytics gets SHOW_ATTEMPT followed by
        // SHOW_FAILURE_NO_FILL, both carrying only the ad type id and placement id.
        if (auditResultImmediately == null) {
            Logger.error("Ad not fetched");
            DisplayResult displayResult = new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, "Ad not fetched", RequestFailure.UNAVAILABLE));
            this.adLifecycleEvents.events.sendEvent(new CachedAdEvents.DisplayEvent(placementId, displayResult, adType));
            AnalyticsReporter analyticsReporter = this.analytics;
            analyticsReporter.getClass();
            Intrinsics.checkNotNullParameter(adType, "adType");
            AnalyticsEvent showAttemptEvent = analyticsReporter.withAutoRequestFlag(analyticsReporter.eventFactory.createEvent(AnalyticsEventType.SHOW_ATTEMPT), adType, placementId);
            showAttemptEvent.payload = new RequestInfo(null, null, AdTypeMapper.toId(adType), placementId, null, null);
            EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, showAttemptEvent, "event", showAttemptEvent, false);
            AnalyticsReporter analyticsReporter2 = this.analytics;
            analyticsReporter2.getClass();
            Intrinsics.checkNotNullParameter(adType, "adType");
            AnalyticsEvent noFillEvent = analyticsReporter2.withAutoRequestFlag(analyticsReporter2.eventFactory.createEvent(AnalyticsEventType.SHOW_FAILURE_NO_FILL), adType, placementId);
            RequestInfo requestInfo = new RequestInfo(null, null, AdTypeMapper.toId(adType), placementId, null, null);
            // hasFill is set to false only on the no-fill payload; the attempt payload keeps it as
            // constructed.
            requestInfo.hasFill = false;
            noFillEvent.payload = requestInfo;
            EventForwarder.forwardEvent(analyticsReporter2.blockingEventSender, noFillEvent, "event", noFillEvent, false);
            return;
        }
        Logger.debug("DisplayManager - isAvailable (" + adType + ", " + placementId + ") - true");
        // A null onDisplayResult means there is no caller callback: DisplayWinnerAction and
        // ShowErrorAction both skip it when it is null.
        showPlacement(auditResultImmediately, currentTimeMillis, showOptions, null);
    }

    /**
     * Builds the PlacementShow, removes the placement from the cache, and branches on the fill
     * state of the result. The PlacementShow is returned in every branch, including those where
     * nothing is shown.
     */
    public final PlacementShow showPlacement(final PlacementRequestResult placementRequestResult, long timestamp, ShowOptions showOptions, Function3<? super DisplayResult, ? super PlacementShow, ? super AdDisplay, Unit> onDisplayResult) {
        final PlacementShow placementShow = new PlacementShow(placementRequestResult, timestamp, this.clock, this.executorService, showOptions);
        int placementId = placementRequestResult.getPlacementId();
        final Constants.AdType adType = placementRequestResult.getAdType();
        // The cached placement is removed before any branch runs, whatever the fill state turns
        // out to be.
        this.placementsHandler.removeCachedPlacement(placementId, adType);
        final MediationRequest mediationRequest = placementRequestResult.getMediationRequest();
        Logger.info("DisplayManager - got placement request result");
        // Every type except BANNER sends SHOW_ATTEMPT here, with a payload built from the show's
        // mediation request.
        if (adType != Constants.AdType.BANNER) {
            AnalyticsReporter analyticsReporter = this.analytics;
            analyticsReporter.getClass();
            Intrinsics.checkNotNullParameter(adType, "adType");
            AnalyticsEvent showAttemptEvent = analyticsReporter.withAutoRequestFlag(analyticsReporter.eventFactory.createEvent(AnalyticsEventType.SHOW_ATTEMPT), adType, placementId);
            showAttemptEvent.payload = AnalyticsReporter.buildPayload(placementShow.placementRequestResult.getMediationRequest());
            EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, showAttemptEvent, "event", showAttemptEvent, false);
        }
        // display_timeout is read from the SDK configuration of the matching type and defaults to
        // 10. Any other type, banners included, keeps -1. For example, an interstitial with no
        // configured value passes 10 to observeDisplay.
        int intValue = -1;
        switch (adType) {
            case INTERSTITIAL:
                intValue = ((Number) this.mediationConfig.getSdkConfiguration().getInterstitial().get$fairbid_sdk_release("display_timeout", 10)).intValue();
                break;
            case REWARDED:
                intValue = ((Number) this.mediationConfig.getSdkConfiguration().getRewarded().get$fairbid_sdk_release("display_timeout", 10)).intValue();
                break;
        }
        // Passed to both networkShow and observeDisplay. It stops the auction's expiration timer
        // and, for non-refresh requests, reports SHOW_AD_INSTANCE_ATTEMPT with headers from the
        // show's current pricing.
        final class WillShowAction extends Lambda<Unit> implements Function0<Unit> {
            WillShowAction() {
                super(0);
            }

            @Override
            public final Unit invoke() {
                ExpirationManager expirationManager = DisplayManager.this.expirationManager;
                AuctionData auctionData = placementRequestResult.getAuctionData();
                expirationManager.getClass();
                Intrinsics.checkNotNullParameter(auctionData, "expirable");
                ExpirationTimer expirationTimer = expirationManager.cache.get(auctionData);
                if (expirationTimer != null) {
                    // Setting the timer's future completes it by hand. When no timer is cached for
                    // this auction, the step is skipped.
                    expirationTimer.expirationFuture.set(null);
                }
                // Refresh requests skip the instance-attempt event, but the expiration step above
                // runs for them too.
                if (!mediationRequest.isRefresh()) {
                    AnalyticsReporter analyticsReporter2 = DisplayManager.this.analytics;
                    PlacementShow placementShow2 = placementShow;
                    analyticsReporter2.getClass();
                    Intrinsics.checkNotNullParameter(placementShow2, "placementShow");
                    AnalyticsEvent instanceAttemptEvent = analyticsReporter2.withAutoRequestFlag(analyticsReporter2.eventFactory.createEvent(AnalyticsEventType.SHOW_AD_INSTANCE_ATTEMPT), placementShow2.placementRequestResult.getAdType(), placementShow2.placementRequestResult.getPlacementId());
                    AnalyticsReporter.applyPlacementShow(instanceAttemptEvent, placementShow2);
                    instanceAttemptEvent.headers = AnalyticsReporter.buildHeaders(placementShow2.currentPricing);
                    EventForwarder.forwardEvent(analyticsReporter2.blockingEventSender, instanceAttemptEvent, "event", instanceAttemptEvent, false);
                }
                return Unit.INSTANCE;
            }
        }
        WillShowAction willShowAction = new WillShowAction();
        // Reports SHOW_AD_FALLBACK_ATTEMPT with fallback set to true, the show source's label as
        // fallback_name and a fixed fallback_reason of show_failure. Its headers come from the
        // auctionData argument, not from the show's pricing.
        final class FallbackAttemptAction extends Lambda<Unit> implements Function3<NetworkModel, AuctionData, PlacementShow.ShowSource, Unit> {
            FallbackAttemptAction() {
                super(3);
            }

            @Override
            public final Unit invoke(NetworkModel networkModel, AuctionData auctionData, PlacementShow.ShowSource showSource) {
                Intrinsics.checkNotNullParameter(networkModel, "networkModel");
                Intrinsics.checkNotNullParameter(auctionData, "auctionData");
                Intrinsics.checkNotNullParameter(showSource, "showSource");
                AnalyticsReporter analyticsReporter2 = DisplayManager.this.analytics;
                PlacementShow placementShow2 = placementShow;
                analyticsReporter2.getClass();
                Intrinsics.checkNotNullParameter(placementShow2, "placementShow");
                Intrinsics.checkNotNullParameter(networkModel, "networkModel");
                Intrinsics.checkNotNullParameter(auctionData, "auctionData");
                Intrinsics.checkNotNullParameter(showSource, "showSource");
                AnalyticsEvent fallbackEvent = analyticsReporter2.withAutoRequestFlag(analyticsReporter2.eventFactory.createEvent(AnalyticsEventType.SHOW_AD_FALLBACK_ATTEMPT), placementShow2.placementRequestResult.getAdType(), placementShow2.placementRequestResult.getPlacementId());
                fallbackEvent.payload = AnalyticsReporter.buildPayload(placementShow2.placementRequestResult.getMediationRequest());
                NetworkModel networkModel2 = placementShow2.getNetworkModel();
                // The ad source is the network instance when the show already has a network model;
                // otherwise it carries only the ad unit id.
                fallbackEvent.adSource = networkModel2 != null ? AnalyticsReporter.buildInstanceData(networkModel2) : new AdUnitParameters(placementShow2.placementRequestResult.getAdUnit().id);
                Boolean bool = Boolean.TRUE;
                Intrinsics.checkNotNullParameter("fallback", "key");
                fallbackEvent.customParams.put("fallback", bool);
                String str = showSource.label;
                Intrinsics.checkNotNullParameter("fallback_name", "key");
                fallbackEvent.customParams.put("fallback_name", str);
                Intrinsics.checkNotNullParameter("fallback_reason", "key");
                fallbackEvent.customParams.put("fallback_reason", "show_failure");
                fallbackEvent.headers = AnalyticsReporter.buildHeaders(auctionData);
                EventForwarder.forwardEvent(analyticsReporter2.blockingEventSender, fallbackEvent, "event", fallbackEvent, false);
                return Unit.INSTANCE;
            }
        }
        FallbackAttemptAction fallbackAttemptAction = new FallbackAttemptAction();
        DisplayWinnerAction displayWinnerAction = new DisplayWinnerAction(adType, this, placementShow, mediationRequest, placementId, onDisplayResult, placementRequestResult);
        final class FailToShowAction extends Lambda<Unit> implements Function2<PlacementShow, DisplayResult, Unit> {
            FailToShowAction() {
                super(2);
            }

            @Override
            public final Unit invoke(PlacementShow placementShow2, DisplayResult displayResult) {
                Intrinsics.checkNotNullParameter(placementShow2, "placementShow");
                Intrinsics.checkNotNullParameter(displayResult, "displayResult");
                DisplayManager.this.clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // Both durations use the same currentTimeMillis: one is measured against the
                // show's showStartedAt field, the other against the original request time.
                long sinceShowMillis = currentTimeMillis - placementShow2.showStartedAt;
                long sinceRequestMillis = currentTimeMillis - placementRequestResult.getRequestTime();
                // For example, a request at 1000 ms, a show started at 4000 ms and a current time
                // of 4500 ms report 500 and 3500, along with the result's error message.
                DisplayManager.this.analytics.reportShowFailure(placementShow2, sinceShowMillis, sinceRequestMillis, displayResult.getErrorMessage());
                return Unit.INSTANCE;
            }
        }
        FailToShowAction failToShowAction = new FailToShowAction();
        ShowErrorAction showErrorAction = new ShowErrorAction(mediationRequest, adType, this, placementId, onDisplayResult, placementShow);
        // Each callback is checked non-null; the names given are the ones the checks report if one
        // is missing.
        Intrinsics.checkNotNullParameter(willShowAction, "onWillShowAction");
        Intrinsics.checkNotNullParameter(fallbackAttemptAction, "onFallbackAttempt");
        Intrinsics.checkNotNullParameter(displayWinnerAction, "onShowAction");
        Intrinsics.checkNotNullParameter(failToShowAction, "onFailToShowRequestWinnerAction");
        Intrinsics.checkNotNullParameter(showErrorAction, "onShowErrorAction");
        MediationRequest mediationRequest2 = placementShow.placementRequestResult.getMediationRequest();
        // Three outcomes follow. A fill with a network result is shown. A fill without one, or no
        // fill on a request that is not cancelled, sends a NOT_READY result with NO_FILL. An
        // unfilled, cancelled request does nothing and just returns the show.
        if (placementShow.placementRequestResult.isFilled()) {
            Logger.info("PlacementShow - the placement request has a fill");
            NetworkResult winner = placementShow.placementRequestResult.getNetworkResult();
            if (winner == null) {
                DisplayResult displayResult = new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, "There's no fill to show", RequestFailure.NO_FILL));
                // The result goes into the show's own display stream before showErrorAction runs,
                // so that stream's listeners see it first.
                placementShow.displayState.displayEventStream.sendEvent(displayResult);
                showErrorAction.invoke(displayResult);
            } else {
                // observeDisplay gets the display from networkShow, the timeout chosen above and
                // the callbacks. displayWinnerAction then runs with displayState, the same
                // AdDisplay the error branches write to.
                placementShow.observeDisplay(placementShow.networkShow(winner, willShowAction), intValue, mediationRequest2, placementShow.showSource, willShowAction, failToShowAction, fallbackAttemptAction);
                displayWinnerAction.invoke(placementShow.displayState, winner);
            }
        } else if (!mediationRequest2.isCancelled()) {
            DisplayResult displayResult2 = new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, "No fill for this request", RequestFailure.NO_FILL));
            placementShow.displayState.displayEventStream.sendEvent(displayResult2);
            showErrorAction.invoke(displayResult2);
        }
        return placementShow;
    }
}
