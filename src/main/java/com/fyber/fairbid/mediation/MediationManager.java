package com.fyber.fairbid.mediation;

import android.app.Application;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediateEndpointCallback;
import com.fyber.fairbid.mediation.config.MediateEndpointHandler;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.mediation.AdCloseTimestampTracker;
import com.fyber.mediation.AdRequestTask;
import com.fyber.mediation.AdapterStartNotifier;
import com.fyber.mediation.AnalyticsReporter;
import com.fyber.mediation.AutoRequestController;
import com.fyber.mediation.AutoRequestRestarter;
import com.fyber.mediation.BaseLifecycleEventConsumer;
import com.fyber.mediation.CachedAdEvents;
import com.fyber.mediation.ImpressionsStore;
import com.fyber.mediation.ExchangeFallbackAuction;
import com.fyber.mediation.ExpirationManager;
import com.fyber.mediation.IdUtils;
import com.fyber.mediation.ImpressionDataInternal;
import com.fyber.mediation.MediationSettings;
import com.fyber.mediation.PlacementRequest;
import com.fyber.mediation.PlacementRequestResult;
import com.fyber.mediation.PrivacyStore;
import com.fyber.mediation.RetryDelays;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.SdkStartReporter;
import com.fyber.mediation.SessionPauseListener;
import com.fyber.mediation.UnavailableImpressionData;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs the SDK's mediation: its start reports the start, follows the app's sessions and asks for
 * the mediation config; the first config starts the adapters of the networks it names.
 * <p>
 * It also runs the app's interstitial and rewarded requests: a request is announced on the
 * lifecycle events (its fetch, then its start), runs as an {@link AdRequestTask} once the config
 * is loaded, and its {@link PlacementRequest}'s result is kept by the placements handler until it
 * is shown.
 */
public final class MediationManager implements MediateEndpointHandler.Listener {
    private final ContextReference contextReference;
    private final ScheduledThreadPoolExecutor executor;
    private final Executor uiThreadExecutor;
    private final MediationConfig mediationConfig;
    private final MediateEndpointHandler mediateEndpointHandler;
    private final AdapterPool adapterPool;
    private final AdapterStartNotifier adapterStartNotifier;
    private final AnalyticsReporter analyticsReporter;
    private final SdkStartReporter sdkStartReporter;
    private final UserSessionTracker sessionTracker;
    private final IdUtils idUtils;
    /**
     * compareAndSet on this flag lets only the first successful config start the adapters, even
     * when configs load again or at the same time.
     */
    private final AtomicBoolean adaptersStarting = new AtomicBoolean(false);
    /** Completes once the first config made the adapters: a request waits for them, not only for the config. */
    private final SettableFuture<Boolean> adaptersMade = SettableFuture.create();
    private final PlacementsHandler placementsHandler;
    private final AutoRequestController autoRequestController;
    private final CachedAdEvents adLifecycleEvents;
    private final ImpressionsStore impressionsStore;
    private final AdCloseTimestampTracker closeTimestampTracker;
    private final TrackingIdsUtils trackingIdsUtils;
    private final PrivacyStore privacyStore;
    private final ScreenMetrics screenUtils;
    private final FetchResult.Factory fetchResultFactory;
    private final ExpirationManager expirationManager;
    private final Utils.ClockHelper clockHelper;

    public MediationManager(ContextReference contextReference, ScheduledThreadPoolExecutor executor, Executor uiThreadExecutor,
                            MediationConfig mediationConfig, MediateEndpointHandler mediateEndpointHandler, AdapterPool adapterPool,
                            AdapterStartNotifier adapterStartNotifier, AnalyticsReporter analyticsReporter,
                            SdkStartReporter sdkStartReporter, UserSessionTracker sessionTracker, IdUtils idUtils,
                            PlacementsHandler placementsHandler, AutoRequestController autoRequestController,
                            CachedAdEvents adLifecycleEvents, ImpressionsStore impressionsStore,
                            AdCloseTimestampTracker closeTimestampTracker, TrackingIdsUtils trackingIdsUtils,
                            PrivacyStore privacyStore, ScreenMetrics screenUtils, FetchResult.Factory fetchResultFactory,
                            ExpirationManager expirationManager, Utils.ClockHelper clockHelper) {
        this.contextReference = contextReference;
        this.executor = executor;
        this.uiThreadExecutor = uiThreadExecutor;
        this.mediationConfig = mediationConfig;
        this.mediateEndpointHandler = mediateEndpointHandler;
        this.adapterPool = adapterPool;
        this.adapterStartNotifier = adapterStartNotifier;
        this.analyticsReporter = analyticsReporter;
        this.sdkStartReporter = sdkStartReporter;
        this.sessionTracker = sessionTracker;
        this.idUtils = idUtils;
        this.placementsHandler = placementsHandler;
        this.autoRequestController = autoRequestController;
        this.adLifecycleEvents = adLifecycleEvents;
        this.impressionsStore = impressionsStore;
        this.closeTimestampTracker = closeTimestampTracker;
        this.trackingIdsUtils = trackingIdsUtils;
        this.privacyStore = privacyStore;
        this.screenUtils = screenUtils;
        this.fetchResultFactory = fetchResultFactory;
        this.expirationManager = expirationManager;
        this.clockHelper = clockHelper;
    }

    /**
     * Reports the start, follows the app's background and foreground (restarting automatic
     * requests that a shown ad stalled), and requests the config.
     */
    public void start() {
        // Each call adds these listeners again, so start must run once.
        contextReference.getBackgroundSignal().listeners.add(new SessionPauseListener(this));
        contextReference.getBackgroundSignal().listeners.add(idUtils);
        sdkStartReporter.reportStart();
        new AutoRequestRestarter(autoRequestController, executor)
                .start((Application) contextReference.getApplicationContext(), contextReference, adLifecycleEvents);
        // The listener is set before the request goes out, so an answer that arrives quickly is
        // not missed.
        mediateEndpointHandler.listener = this;
        mediateEndpointHandler.requester.request(new MediateEndpointCallback(mediateEndpointHandler, false), false);
    }

    /** The first config starts the mediation: the listener hears of it and the adapters start. */
    @Override
    public void onConfigLoaded(Map<String, ? extends List<String>> headers, boolean isTestSuite) {
        // The headers are applied on every loaded config, not only the first.
        ServiceLocator.INSTANCE.getPostMediateActions().applyHeaders((Map<String, List<String>>) headers);
        if (adaptersStarting.compareAndSet(false, true)) {
            adapterStartNotifier.onMediationStarted();
            // Only the networks named in the first loaded config are started.
            List<NetworkAdapter> adapters = adapterPool.start(mediationConfig.getNetworks(), contextReference.getApplicationContext(),
                    contextReference, adapterStartNotifier, uiThreadExecutor);
            analyticsReporter.reportMediationStart(adapters, false);
            // This is set only after the adapters exist and the start is reported. Requests queued
            // on it run after that; while no config has loaded, they keep waiting.
            adaptersMade.set(Boolean.TRUE);
        }
    }

    /** Without a config the mediation cannot start; a later failure keeps the config it has. */
    @Override
    public void onConfigFailed(int statusCode, String errorMessage, boolean isTestSuite) {
        // Once a config is loaded, a later failure tells no listener, and the loaded config stays
        // in use.
        if (!mediationConfig.isLoaded()) {
            adapterStartNotifier.onMediationFailed(statusCode, errorMessage == null ? "The mediation config could not be loaded" : errorMessage);
        }
    }

    /**
     * Starts a request: the listeners hear of its fetch at once and of its outcome through
     * {@link BaseLifecycleEventConsumer}; the request itself waits for the config and the adapters it made.
     */
    public SettableFuture<PlacementRequestResult> startMediationRequest(
            MediationRequest mediationRequest,
            Function2<? super ActivityProvider, ? super MediationRequest, Unit> performAutoRequest) {
        SettableFuture<PlacementRequestResult> future = SettableFuture.create();
        Constants.AdType adType = mediationRequest.getAdType();
        int placementId = mediationRequest.getPlacementId();
        // The fetch event carries the future, so listeners can follow the request's outcome before
        // the task runs.
        adLifecycleEvents.events.sendEvent(new CachedAdEvents.FetchEvent(adType, placementId, future));
        AdRequestTask task = new AdRequestTask(mediationRequest, this, adType, placementId, future, performAutoRequest);
        // The task runs on the background executor once the adapters have been made.
        adaptersMade.addListener(task::invoke, executor);
        return future;
    }

    /** The request, in the current user session. */
    public MediationRequest prepareRequest(MediationRequest mediationRequest, UserSessionTracker requestContext) {
        // The request is changed in place, and the same object is returned.
        mediationRequest.setMediationSessionId(requestContext.getCurrentSession().getId());
        return mediationRequest;
    }

    /**
     * Runs the placement's request; the start of it is told on the lifecycle events, and the future
     * of a placement the config names is kept as the placement's latest result.
     */
    public SettableFuture<PlacementRequestResult> startPlacementRequest(PlacementsHandler placementsHandler,
                                                                       int placementId, Constants.AdType adType,
                                                                       MediationRequest mediationRequest) {
        // A placement the config does not name comes back as DUMMY_PLACEMENT, which the check
        // further down relies on.
        Placement placement = placementsHandler.getPlacementForId(placementId);
        // The default ad unit is used unless the request names one of the placement's ad units.
        MediationSettings adUnit = placement.getDefaultAdUnit();
        // The Test Suite asks for one of the placement's ad units.
        for (MediationSettings candidate : placement.getAdUnits()) {
            if (mediationRequest.getAdUnitId() != null && candidate.id == mediationRequest.getAdUnitId()) {
                adUnit = candidate;
            }
        }
        ExchangeFallbackAuction exchangeFallback = new ExchangeFallbackAuction(placement, adUnit, mediationConfig,
                mediationRequest, clockHelper, analyticsReporter, adapterPool, executor, idUtils, trackingIdsUtils,
                privacyStore, screenUtils, sessionTracker, fetchResultFactory, expirationManager);
        PlacementRequest placementRequest = new PlacementRequest(placement, adUnit, mediationConfig, mediationRequest,
                clockHelper, analyticsReporter, adapterPool, impressionsStore, executor, closeTimestampTracker, idUtils,
                trackingIdsUtils, privacyStore, screenUtils, sessionTracker, fetchResultFactory, exchangeFallback);
        // The callback is given the id to announce each request start. It returns null for
        // Kotlin's Unit.
        SettableFuture<PlacementRequestResult> future = placementRequest.requestPlacement(id -> {
            adLifecycleEvents.events.sendEvent(new CachedAdEvents.RequestStartEvent(adType, id));
            return null;
        }, adType, placementsHandler);
        // A placement the config does not name has no result to keep: showing it finds none.
        if (placement != Placement.DUMMY_PLACEMENT) {
            // The new future replaces any earlier result kept for this placement and ad type.
            placementsHandler.setAuditResultFuture(placementId, adType, future);
        }
        return future;
    }

    /** Whether the placement has a fill to show. */
    public boolean isCached(int placementId, Constants.AdType adType) {
        // No result kept, or a result without a fill, both count as not cached.
        PlacementRequestResult result = placementsHandler.getAuditResultImmediately(adType, placementId);
        return result != null && result.isFilled();
    }

    /** The impression data of the placement's fill, or the data known without one. */
    public ImpressionData getImpressionData(int placementId, Constants.AdType adType) {
        PlacementRequestResult result = placementsHandler.getAuditResultImmediately(adType, placementId);
        if (result != null && result.isFilled()) {
            NetworkResult winner = result.getNetworkResult();
            // The impression data is priced at the winning network's pricing value.
            return ImpressionDataInternal.ImpressionDataFactory.create(winner, winner.getPricingValue(), sessionTracker);
        }
        // With no fill, the data has only the placement type and the number of impressions of this
        // type in the current session.
        return new UnavailableImpressionData(adType.getPlacementType(),
                sessionTracker.getCurrentSession().impressionsFor(adType), null, null);
    }

    /** The app did not show the placement's fill: reported as a discarded fill. */
    public void reportLoss(Constants.AdType adType, int placementId) {
        PlacementRequestResult result = placementsHandler.getAuditResultImmediately(adType, placementId);
        if (result != null && result.isFilled()) {
            analyticsReporter.reportFillDiscarded(result);
        }
    }

    /** Placements whose fills a display made unusable are no longer available. */
    public void invalidateFills(Set<Integer> placementIds, Constants.AdType adType) {
        // These fetch events carry no future, so listeners only learn that the placement has to be
        // fetched again.
        for (int placementId : placementIds) {
            adLifecycleEvents.events.sendEvent(new CachedAdEvents.FetchEvent(adType, placementId));
        }
    }

    /** Requests the placements again, as the fills invalidated by a display are refilled. */
    public void requestFills(Set<Integer> placementIds, Constants.AdType adType) {
        for (int placementId : placementIds) {
            // A refill has no auto-request callback.
            startMediationRequest(new MediationRequest(adType, placementId), null);
        }
    }

    /** Requests the shown placement again, as an automatic request. */
    public void requestAd(MediationRequest shownRequest) {
        // Only the ad type and placement id carry over; nothing else from the shown request is
        // copied into the new one.
        MediationRequest mediationRequest = new MediationRequest(shownRequest.getAdType(), shownRequest.getPlacementId());
        mediationRequest.setAutoRequest();
        startMediationRequest(mediationRequest, null);
    }

    /** Retry intervals of the automatic requests, in seconds. */
    public static long[] getBackoffIntervals(MediationManager manager, Constants.AdType adType) {
        return RetryDelays.retryDelaysMillis;
    }

    /**
     * These static accessors give other classes the manager's private components.
     */
    public static AutoRequestController getAutoRequestController(MediationManager manager) {
        return manager.autoRequestController;
    }

    public static PlacementsHandler getPlacementsHandler(MediationManager manager) {
        return manager.placementsHandler;
    }

    public static Executor getPublisherExecutor(MediationManager manager) {
        return manager.uiThreadExecutor;
    }

    public static ActivityProvider getActivityProvider(MediationManager manager) {
        return manager.contextReference;
    }

    public static MediationConfig getMediationConfig(MediationManager mediationManager) {
        return mediationManager.mediationConfig;
    }

    public static ScheduledThreadPoolExecutor getExecutor(MediationManager mediationManager) {
        return mediationManager.executor;
    }

    public static UserSessionTracker getSessionTracker(MediationManager mediationManager) {
        return mediationManager.sessionTracker;
    }

    public static AnalyticsReporter getAnalyticsReporter(MediationManager mediationManager) {
        return mediationManager.analyticsReporter;
    }
}
