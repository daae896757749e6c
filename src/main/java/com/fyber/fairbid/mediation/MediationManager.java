package com.fyber.fairbid.mediation;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.mediation.AdCloseTimestampTracker;
import com.fyber.mediation.AdRequestTask;
import com.fyber.mediation.AnalyticsReporter;
import com.fyber.mediation.AutoRequestController;
import com.fyber.mediation.BaseLifecycleEventConsumer;
import com.fyber.mediation.CachedAdEvents;
import com.fyber.mediation.CappingRules;
import com.fyber.mediation.ExchangeFallbackAuction;
import com.fyber.mediation.ExpirationManager;
import com.fyber.mediation.IdUtils;
import com.fyber.mediation.ImpressionDataInternal;
import com.fyber.mediation.MainThreadExecutorService;
import com.fyber.mediation.MediationSettings;
import com.fyber.mediation.PlacementRequest;
import com.fyber.mediation.PlacementRequestResult;
import com.fyber.mediation.PrivacyStore;
import com.fyber.mediation.RetryDelays;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.UnavailableImpressionData;

import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs the interstitial and rewarded requests of the app: a request is announced on the
 * lifecycle events (its fetch, then its start), runs as an {@link AdRequestTask} once the config
 * is loaded, and its {@link PlacementRequest}'s result is kept by the placements handler until it
 * is shown.
 */
public final class MediationManager {
    private final PlacementsHandler placementsHandler;
    private final MediationConfig mediationConfig;
    private final ScheduledThreadPoolExecutor executor;
    private final MainThreadExecutorService publisherExecutor;
    private final ActivityProvider activityProvider;
    private final AutoRequestController autoRequestController;
    private final UserSessionTracker sessionTracker;
    private final AnalyticsReporter analyticsReporter;
    private final CachedAdEvents adLifecycleEvents;
    private final AdapterPool adapterPool;
    private final CappingRules impressionsStore;
    private final AdCloseTimestampTracker closeTimestampTracker;
    private final IdUtils idUtils;
    private final TrackingIdsUtils trackingIdsUtils;
    private final PrivacyStore privacyStore;
    private final ScreenMetrics screenUtils;
    private final FetchResult.Factory fetchResultFactory;
    private final ExpirationManager expirationManager;
    private final Utils.ClockHelper clockHelper;

    public MediationManager(PlacementsHandler placementsHandler, MediationConfig mediationConfig,
                            ScheduledThreadPoolExecutor executor, MainThreadExecutorService publisherExecutor,
                            ActivityProvider activityProvider, AutoRequestController autoRequestController,
                            UserSessionTracker sessionTracker, AnalyticsReporter analyticsReporter,
                            CachedAdEvents adLifecycleEvents, AdapterPool adapterPool, CappingRules impressionsStore,
                            AdCloseTimestampTracker closeTimestampTracker, IdUtils idUtils,
                            TrackingIdsUtils trackingIdsUtils, PrivacyStore privacyStore, ScreenMetrics screenUtils,
                            FetchResult.Factory fetchResultFactory, ExpirationManager expirationManager,
                            Utils.ClockHelper clockHelper) {
        this.placementsHandler = placementsHandler;
        this.mediationConfig = mediationConfig;
        this.executor = executor;
        this.publisherExecutor = publisherExecutor;
        this.activityProvider = activityProvider;
        this.autoRequestController = autoRequestController;
        this.sessionTracker = sessionTracker;
        this.analyticsReporter = analyticsReporter;
        this.adLifecycleEvents = adLifecycleEvents;
        this.adapterPool = adapterPool;
        this.impressionsStore = impressionsStore;
        this.closeTimestampTracker = closeTimestampTracker;
        this.idUtils = idUtils;
        this.trackingIdsUtils = trackingIdsUtils;
        this.privacyStore = privacyStore;
        this.screenUtils = screenUtils;
        this.fetchResultFactory = fetchResultFactory;
        this.expirationManager = expirationManager;
        this.clockHelper = clockHelper;
    }

    /**
     * Starts a request: the listeners hear of its fetch at once and of its outcome through
     * {@link BaseLifecycleEventConsumer}; the request itself waits for the config.
     */
    public SettableFuture<PlacementRequestResult> startMediationRequest(
            MediationRequest mediationRequest,
            Function2<? super ActivityProvider, ? super MediationRequest, Unit> performAutoRequest) {
        SettableFuture<PlacementRequestResult> future = SettableFuture.create();
        Constants.AdType adType = mediationRequest.getAdType();
        int placementId = mediationRequest.getPlacementId();
        adLifecycleEvents.events.sendEvent(new CachedAdEvents.FetchEvent(adType, placementId, future));
        AdRequestTask task = new AdRequestTask(mediationRequest, this, adType, placementId, future, performAutoRequest);
        mediationConfig.getLoadedFuture().addListener(task::invoke, executor);
        return future;
    }

    /** The request, in the current user session. */
    public MediationRequest prepareRequest(MediationRequest mediationRequest, UserSessionTracker requestContext) {
        mediationRequest.setMediationSessionId(requestContext.getCurrentSession().getId());
        return mediationRequest;
    }

    /**
     * Runs the placement's request; the start of it is told on the lifecycle events, and its
     * future is kept as the placement's latest result.
     */
    public SettableFuture<PlacementRequestResult> startPlacementRequest(PlacementsHandler placementsHandler,
                                                                       int placementId, Constants.AdType adType,
                                                                       MediationRequest mediationRequest) {
        Placement placement = placementsHandler.getPlacementForId(placementId);
        MediationSettings adUnit = placement.getDefaultAdUnit();
        ExchangeFallbackAuction exchangeFallback = new ExchangeFallbackAuction(placement, adUnit, mediationConfig,
                mediationRequest, clockHelper, analyticsReporter, adapterPool, executor, idUtils, trackingIdsUtils,
                privacyStore, screenUtils, sessionTracker, fetchResultFactory, expirationManager);
        PlacementRequest placementRequest = new PlacementRequest(placement, adUnit, mediationConfig, mediationRequest,
                clockHelper, analyticsReporter, adapterPool, impressionsStore, executor, closeTimestampTracker, idUtils,
                trackingIdsUtils, privacyStore, screenUtils, sessionTracker, fetchResultFactory, exchangeFallback);
        SettableFuture<PlacementRequestResult> future = placementRequest.requestPlacement(id -> {
            adLifecycleEvents.events.sendEvent(new CachedAdEvents.ErrorEvent(adType, id));
            return null;
        }, adType, placementsHandler);
        placementsHandler.setAuditResultFuture(placementId, adType, future);
        return future;
    }

    /** Whether the placement has a fill to show. */
    public boolean isCached(int placementId, Constants.AdType adType) {
        PlacementRequestResult result = placementsHandler.getAuditResultImmediately(adType, placementId);
        return result != null && result.isFilled();
    }

    /** The impression data of the placement's fill, or the data known without one. */
    public ImpressionData getImpressionData(int placementId, Constants.AdType adType) {
        PlacementRequestResult result = placementsHandler.getAuditResultImmediately(adType, placementId);
        if (result != null && result.isFilled()) {
            NetworkResult winner = result.getNetworkResult();
            return ImpressionDataInternal.FACTORY.create(winner, winner.getPricingValue(), sessionTracker);
        }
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
        for (int placementId : placementIds) {
            adLifecycleEvents.events.sendEvent(new CachedAdEvents.FetchEvent(adType, placementId));
        }
    }

    /** Requests the placements again, as the fills invalidated by a display are refilled. */
    public void requestFills(Set<Integer> placementIds, Constants.AdType adType) {
        for (int placementId : placementIds) {
            startMediationRequest(new MediationRequest(adType, placementId), null);
        }
    }

    /** Requests the shown placement again, as an automatic request. */
    public void requestAd(MediationRequest shownRequest) {
        MediationRequest mediationRequest = new MediationRequest(shownRequest.getAdType(), shownRequest.getPlacementId());
        mediationRequest.setAutoRequest();
        startMediationRequest(mediationRequest, null);
    }

    /** Retry intervals of the automatic requests, in seconds. */
    public static long[] getBackoffIntervals(MediationManager manager, Constants.AdType adType) {
        return RetryDelays.retryDelaysMillis;
    }

    public static AutoRequestController getAutoRequestController(MediationManager manager) {
        return manager.autoRequestController;
    }

    public static UserSessionTracker getRequestContext(MediationManager manager) {
        return manager.sessionTracker;
    }

    public static PlacementsHandler getPlacementsHandler(MediationManager manager) {
        return manager.placementsHandler;
    }

    public static MainThreadExecutorService getPublisherExecutor(MediationManager manager) {
        return manager.publisherExecutor;
    }

    public static ActivityProvider getActivityProvider(MediationManager manager) {
        return manager.activityProvider;
    }

    public static MediationConfig getMediationConfig(MediationManager manager) {
        return manager.mediationConfig;
    }

    public static ScheduledThreadPoolExecutor getExecutor(MediationManager manager) {
        return manager.executor;
    }

    public static UserSessionTracker getSessionTracker(MediationManager manager) {
        return manager.sessionTracker;
    }

    public static AnalyticsReporter getAnalyticsReporter(MediationManager manager) {
        return manager.analyticsReporter;
    }
}
