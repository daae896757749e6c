/*
 * Runs one ad request for a placement. It first checks whether a fetch is allowed and, for
 * non-banner ads, may return an earlier fill that is still in its cooldown. Otherwise it groups
 * the ad unit's network models and requests the traditional waterfall while non-traditional
 * networks fetch alongside it. When the waterfall ends it sends an auction and picks a winner,
 * falling back to the exchange or to the TMN winner in a configured order. Each step is chained
 * through future listeners on executorService: auditResults leads to onWaterfallFinished and
 * evaluateWaterfall, the auction future leads to onAuctionResponse, and that leads to
 * completeAuctionResult, which feeds the future returned by requestPlacement. That future's
 * listener sends the fill or no-fill analytics event, and the describe methods build boxed text
 * trees for debug logs.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.ConfigurationHelper;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;
import com.fyber.mediation.PlacementRequestResult.RequestWinnerState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds every dependency of one placement request in public final fields; the static steps of the
 * chain read them through the instance passed in.
 */
public final class PlacementRequest {

    public final Placement placement;
    public final MediationSettings adUnit;
    public final MediationConfig mediationConfig;
    public final MediationRequest mediationRequest;
    public final Utils.ClockHelper clockHelper;
    public final AnalyticsReporter analyticsReporter;
    public final AdapterPool adapterPool;
    /**
     * Consulted for placement and ad unit caps, and handed to the waterfall and the
     * non-traditional request.
     */
    public final ImpressionsStore impressionsStore;
    public final ScheduledExecutorService executorService;
    /**
     * Keyed by placement id; its entry is dropped when a cooled-down fill is discarded.
     */
    public final AdCloseTimestampTracker fullscreenAdCloseTimestampTracker;
    public final IdUtils idUtils;
    public final TrackingIdsUtils trackingIDsUtils;
    public final PrivacyStore privacyStore;
    public final ScreenMetrics screenUtils;
    public final UserSessionTracker userSessionTracker;
    public final FetchResult.Factory fetchResultFactory;
    /**
     * Shared by the whole request: its fallback auction starts in requestPlacement, and its state,
     * price and markup drive the fallback order and outcome in completeAuctionResult and
     * resolveFallback.
     */
    public final ExchangeFallback exchangeFallback;

    /**
     * Outcome of resolveFallback; winner and source are both null when no mode produced a
     * successful fill, and timestamp becomes the end time of the final AdFillState.
     */
    public static final class FallbackDecision {
        public final long timestamp;
        public final NetworkResult winner;
        public final RequestWinnerState source;

        public FallbackDecision(long timestamp, NetworkResult winner, RequestWinnerState source) {
            this.timestamp = timestamp;
            this.winner = winner;
            this.source = source;
        }
    }

    /**
     * Winner found by one fallback mode, before resolveFallback stamps it with the current time.
     */
    public static final class FallbackCandidate {
        public final NetworkResult winner;
        public final RequestWinnerState resultSource;

        public FallbackCandidate(NetworkResult winner, RequestWinnerState resultSource) {
            this.winner = winner;
            this.resultSource = resultSource;
        }
    }

    /**
     * Only stores the arguments; nothing is checked or started until requestPlacement is called.
     */
    public PlacementRequest(
            Placement placement,
            MediationSettings adUnit,
            MediationConfig mediationConfig,
            MediationRequest mediationRequest,
            Utils.ClockHelper clockHelper,
            AnalyticsReporter analyticsReporter, AdapterPool adapterPool,
            ImpressionsStore impressionsStore,
            ScheduledExecutorService executorService,
            AdCloseTimestampTracker fullscreenAdCloseTimestampTracker,
            IdUtils idUtils,
            TrackingIdsUtils trackingIDsUtils,
            PrivacyStore privacyStore,
            ScreenMetrics screenUtils,
            UserSessionTracker userSessionTracker,
            FetchResult.Factory fetchResultFactory,
            ExchangeFallback exchangeFallback
    ) {
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationConfig = mediationConfig;
        this.mediationRequest = mediationRequest;
        this.clockHelper = clockHelper;
        this.analyticsReporter = analyticsReporter;
        this.adapterPool = adapterPool;
        this.impressionsStore = impressionsStore;
        this.executorService = executorService;
        this.fullscreenAdCloseTimestampTracker = fullscreenAdCloseTimestampTracker;
        this.idUtils = idUtils;
        this.trackingIDsUtils = trackingIDsUtils;
        this.privacyStore = privacyStore;
        this.screenUtils = screenUtils;
        this.userSessionTracker = userSessionTracker;
        this.fetchResultFactory = fetchResultFactory;
        this.exchangeFallback = exchangeFallback;
    }

    /**
     * Requests this placement: a previous fill that is still within its cooldown period is
     * returned as is, otherwise the waterfall is run and then the auction.
     *
     * @param onRequestStarted callback to indicate that we're now requesting a placement
     * @param requestedAdType The expected type of ad - must be the same as the placement's ad type
     * @param placementsHandler placements handler
     * @return a future with the {@link PlacementRequestResult} instance
     */
    public final SettableFuture<PlacementRequestResult> requestPlacement(
            Transformer<Integer, Void> onRequestStarted,
            Constants.AdType requestedAdType,
            PlacementsHandler placementsHandler
    ) {
        // Completed in one of two ways: at once with an empty result when the fetch is not
        // allowed, or at the end of the waterfall and auction chain. The cooldown path returns
        // another future instead.
        SettableFuture<PlacementRequestResult> placementRequestFuture = SettableFuture.create();
        // Shared start time for the waterfall audit result and the final AdFillState.
        final long startedAt = System.currentTimeMillis();
        // Runs once this future completes, with either a result or an error;
        // logPlacementRequestResult ignores the error and logs nothing for a null result.
        placementRequestFuture.addListener(
                (result, error) -> logPlacementRequestResult(PlacementRequest.this, result, error),
                executorService
        );

        Constants.AdType placementAdType = placement.getAdType();
        boolean isAllowed;
        // The checks run in order and the first that fails decides; DUMMY_PLACEMENT is the
        // sentinel for a placement that does not exist.
        if (Intrinsics.areEqual(placement, Placement.DUMMY_PLACEMENT)) {
            Logger.debug("PlacementRequest - The requested placement does not exist");
            isAllowed = false;
        } else if (placement.isCapped(impressionsStore)) {
            Logger.debug("PlacementRequest - Ad fetch not allowed for placement: \"" + placement.getName()
                    + "\" - id: \"" + placement.getId() + "\"");
            isAllowed = false;
        } else if (requestedAdType != placementAdType) {
            Logger.debug("PlacementRequest - The placement type \"" + placementAdType
                    + "\" does not match the requested ad type \"" + requestedAdType + "\"");
            isAllowed = false;
        } else if (Intrinsics.areEqual(adUnit, MediationSettings.DEFAULT)) {
            Logger.debug("PlacementRequest - There are no ad units configured within the requested placement");
            isAllowed = false;
        } else {
            boolean adUnitCapped = false;
            // A single cap that reports capped is enough to block; an empty caps list lets the
            // fetch through.
            for (AdUnitCap cap : adUnit.caps) {
                if (cap.isCapped(adUnit.id, impressionsStore)) {
                    adUnitCapped = true;
                    break;
                }
            }
            if (!adUnitCapped) {
                isAllowed = true;
            } else {
                Logger.debug("PlacementRequest - Ad fetch not allowed for ad unit: \"" + adUnit.name + "\"");
                isAllowed = false;
            }
        }

        // When the fetch is not allowed, the future completes with an empty result.
        if (isAllowed) {
            Constants.AdType adType = placement.getAdType();
            int placementId = placement.getId();

            // Banners and test suite requests never reuse an earlier result and always run a new
            // request.
            if (adType != Constants.AdType.BANNER && !mediationRequest.isTestSuiteRequest()) {
                SettableFuture<PlacementRequestResult> preloadedResult =
                        placementsHandler.getAuditResultFuture(placementId, adType);

                // Null when this placement and ad type have no earlier result stored in the
                // handler.
                if (preloadedResult != null) {
                    PlacementRequestResult result = null;
                    // A result still in progress is not waited on; it counts as no fill, so a new
                    // request starts. A get that throws also counts as no fill.
                    if (preloadedResult.isDone()) {
                        try {
                            result = preloadedResult.get();
                        } catch (Exception e) {
                            Logger.debug("Error getting the result - " + e);
                            result = null;
                        }
                    }

                    // Only an earlier filled result can be reused.
                    if (result != null && result.isFilled()) {
                        Logger.debug(
                                String.format(
                                        Locale.ENGLISH,
                                        "Placement %d for ad type %s has been requested before and has a fill.\n" +
                                                "|Checking for cooldown period...",
                                        placementId,
                                        adType
                                )
                        );

                        long now = System.currentTimeMillis();
                        // While the cooldown lasts, the stored future is returned unchanged and a
                        // FILL_COOLDOWN event records the result's age and its configured
                        // cooldown.
                        if (result.isInCooldown(now)) {
                            Logger.debug("Cooldown period is still valid - returning existing fill.");

                            AnalyticsReporter reporter = analyticsReporter;
                            // Age in milliseconds since the earlier result ended; for example,
                            // ended at 50000 and now 80000 gives 30000.
                            long age = System.currentTimeMillis() - result.getEndTime();
                            AnalyticsEvent event = reporter.withAutoRequestFlag(
                                    reporter.eventFactory.createEvent(AnalyticsEventType.FILL_COOLDOWN),
                                    result.getAdType(),
                                    result.getPlacementId()
                            );
                            AnalyticsReporter.applyRequestResult(event, result);
                            event.customParams.put("age", age);
                            // Reads fill_cooldown_time from the earlier result's ad unit
                            // configuration, 120 when unset.
                            event.customParams.put("fill_cooldown_time", (long) ((Number) result.getAdUnit().configuration
                                    .get$fairbid_sdk_release("fill_cooldown_time", 120)).intValue());
                            EventForwarder.forwardEvent(reporter.blockingEventSender, event, "event", event, false);
                        } else {
                            Logger.debug("Cooldown period has expired - proceeding with the request.");

                            // The stored close timestamp for this placement is discarded before a
                            // fresh request replaces the expired fill.
                            fullscreenAdCloseTimestampTracker.timestamps.remove(Integer.valueOf(placementId));
                            preloadedResult = null;
                        }
                    } else {
                        preloadedResult = null;
                    }
                }

                if (preloadedResult != null) {
                    return preloadedResult;
                }
            }

            // The exchange fallback auction starts before any network is requested, so it can
            // finish while the waterfall runs; completeAuctionResult reads its state and price
            // later.
            exchangeFallback.startFallbackAuction();

            // Signals the caller with the placement id once the request has passed every check and
            // is about to run.
            onRequestStarted.apply(placementId);

            Iterable<NetworkModel> networkModels = adUnit.networkModels;

            // LinkedHashMap keeps groups in the order they first appear, and each list keeps the
            // ad unit's model order, which the waterfall then follows.
            final Map<NetworkGroup, List<NetworkModel>> networksGroupedByType = new LinkedHashMap<>();
            for (NetworkModel networkModel : networkModels) {
                NetworkGroup networkGroup;
                // A programmatic model only counts as PROGRAMMATIC when the pool's adapter for its
                // name is a ProgrammaticNetworkAdapter; otherwise it goes to
                // UNSUPPORTED_PROGRAMMATIC and is not sent to the auction.
                if (networkModel.isProgrammatic()) {
                    if (adapterPool.getAdapter(networkModel.getName(), false) instanceof ProgrammaticNetworkAdapter) {
                        networkGroup = NetworkGroup.PROGRAMMATIC;
                    } else {
                        Logger.debug("Programmatic implementation for \"" + networkModel.getName()
                                + "\" missing - filtering it from the programmatic bucket...");
                        networkGroup = NetworkGroup.UNSUPPORTED_PROGRAMMATIC;
                    }
                } else if (networkModel.instanceType == 4) {
                    networkGroup = NetworkGroup.NON_TRADITIONAL;
                } else {
                    networkGroup = NetworkGroup.TRADITIONAL;
                }

                // Creates a group's list lazily, so groups with no models have no key and lookups
                // below return null.
                List<NetworkModel> modelsWithGroup = networksGroupedByType.get(networkGroup);

                if (modelsWithGroup == null) {
                    modelsWithGroup = new ArrayList<>();
                    networksGroupedByType.put(networkGroup, modelsWithGroup);
                }

                modelsWithGroup.add(networkModel);
            }

            List<NetworkModel> traditionalNetworks = networksGroupedByType.get(NetworkGroup.TRADITIONAL);
            // tta is configured in seconds, 60 by default, and converted to milliseconds; for
            // example, 45 becomes 45000.
            int auditTimeout = ((Number) adUnit.configuration.get$fairbid_sdk_release("tta", 60)).intValue() * 1_000;
            WaterfallAuction.Builder builder = new WaterfallAuction.Builder(
                    placement,
                    adapterPool,
                    impressionsStore,
                    screenUtils,
                    traditionalNetworks == null ? CollectionsKt.<NetworkModel>emptyList() : traditionalNetworks,
                    analyticsReporter,
                    fetchResultFactory
            );
            // These builder fields must be set before the WaterfallAuction constructor reads the
            // builder.
            builder.auditLimit = auditTimeout;
            builder.mediationRequest = mediationRequest;
            builder.clock = clockHelper;
            WaterfallAuction waterfall = new WaterfallAuction(builder);

            // A missing group is replaced by an empty list here and for the traditional and
            // programmatic groups too.
            List<NetworkModel> nonTraditionalNetworks = networksGroupedByType.get(NetworkGroup.NON_TRADITIONAL);
            final NonTraditionalNetworksRequest nonTraditionalRequest =
                    new NonTraditionalNetworksRequest(
                            mediationRequest,
                            placement,
                            nonTraditionalNetworks == null ?
                                    CollectionsKt.<NetworkModel>emptyList() :
                                    nonTraditionalNetworks,
                            adapterPool,
                            impressionsStore,
                            screenUtils,
                            fetchResultFactory,
                            analyticsReporter,
                            clockHelper,
                            executorService);

            // Effectively final copy so the logging lambda can capture the grouping.
            final Map<NetworkGroup, List<NetworkModel>> groupedForLog = networksGroupedByType;
            Logger.debug(() -> describeWaterfall(PlacementRequest.this, waterfall, groupedForLog));

            // Non traditional networks are requested alongside the waterfall; their results
            // are merged in once the waterfall audit finishes.
            nonTraditionalRequest.requestNetworks();

            // A fast first request skips the audit: after a WATERFALL_AUDIT_SKIPPED event,
            // auditResults completes with an empty list, so only non-traditional results reach
            // evaluateWaterfall.
            if (waterfall.mediationRequest.isFastFirstRequest()) {
                AnalyticsReporter reporter = waterfall.eventReporter;
                MediationRequest request = waterfall.mediationRequest;
                int adUnitId = waterfall.placement.getDefaultAdUnit().id;
                AnalyticsEvent baseEvent = reporter.eventFactory.createEvent(AnalyticsEventType.WATERFALL_AUDIT_SKIPPED);
                Constants.AdType requestAdType = request.getAdType();
                AnalyticsEvent event = AdRequestHelper.withAutoRequestFlag(requestAdType, "mediationRequest.adType", request,
                        reporter, baseEvent, requestAdType);
                event.payload = AnalyticsReporter.buildPayload(request);
                event.adSource = new AdUnitParameters(adUnitId);
                EventForwarder.forwardEvent(reporter.blockingEventSender, event, "event", event, false);
                waterfall.auditResults.set(new ArrayList<>(0));
            } else {
                AnalyticsReporter reporter = waterfall.eventReporter;
                MediationRequest request = waterfall.mediationRequest;
                int adUnitId = waterfall.placement.getDefaultAdUnit().id;
                AnalyticsEvent baseEvent = reporter.eventFactory.createEvent(AnalyticsEventType.WATERFALL_AUDIT_STARTED);
                Constants.AdType requestAdType = request.getAdType();
                AnalyticsEvent event = AdRequestHelper.withAutoRequestFlag(requestAdType, "mediationRequest.adType", request,
                        reporter, baseEvent, requestAdType);
                event.payload = AnalyticsReporter.buildPayload(request);
                event.adSource = new AdUnitParameters(adUnitId);
                EventForwarder.forwardEvent(reporter.blockingEventSender, event, "event", event, false);
                // Posts message 20 with the placement id on the event bus's main thread, only when
                // something is listening.
                if (EventBus.hasReceivers(20)) {
                    Handler eventBusMainThread = EventBus.eventBusMainThread;
                    Message message = eventBusMainThread.obtainMessage(20);
                    message.obj = waterfall.placement.getId();
                    eventBusMainThread.sendMessage(message);
                }
                // With at least one traditional network the audit timer starts and the first entry
                // is requested.
                if (waterfall.networkIterator.hasNext()) {
                    waterfall.startAuditTimer();
                    waterfall.requestEntry(waterfall.networkIterator.next(), false);
                } else {
                    // With no traditional networks the audit finishes at once, and a NO_FILL
                    // outcome is posted as message 17 when receivers exist.
                    waterfall.finishAudit();
                    WaterfallAuction.AuditOutcome status = WaterfallAuction.AuditOutcome.NO_FILL;
                    if (EventBus.hasReceivers(17)) {
                        Handler eventBusMainThread = EventBus.eventBusMainThread;
                        Message message = eventBusMainThread.obtainMessage(17);
                        message.arg1 = waterfall.placement.getId();
                        message.obj = status;
                        eventBusMainThread.sendMessage(message);
                    }
                }
            }

            // Fires whether the audit completes with results or with a failure;
            // onWaterfallFinished gets both and evaluateWaterfall handles a null list.
            waterfall.auditResults.addListener(
                    (
                            auditResults, failure
                    ) -> onWaterfallFinished(
                            PlacementRequest.this,
                            nonTraditionalRequest,
                            startedAt,
                            networksGroupedByType,
                            placementRequestFuture,
                            auditResults,
                            failure
                    ),
                    executorService
            );
        } else {
            // A disallowed fetch completes at once with no audit, auction response, fallback or
            // winner.
            long endedAt = System.currentTimeMillis();
            placementRequestFuture.set(
                    new AdFillState(
                            placement,
                            adUnit,
                            mediationRequest,
                            startedAt,
                            endedAt,
                            null,
                            null,
                            null,
                            null,
                            null,
                            2016
                    )
            );
        }
        return placementRequestFuture;
    }

    /**
     * Merges the waterfall results with the non-traditional results, sorts them by descending cpm
     * and takes the first successful one as the winner. Example: waterfall cpms 2.0 (failed) and
     * 1.5 (filled), non-traditional 3.0 (failed), sort to 3.0, 2.0, 1.5, so 1.5 wins. A null list,
     * meaning the audit failed, leaves only the non-traditional results and logs the error.
     */
    public final WaterfallAuditResult evaluateWaterfall(
            NonTraditionalNetworksRequest nonTraditionalRequest,
            List<NetworkResult> r,
            long startedAt,
            Throwable error
    ) {
        // Taken before collection, so it becomes the audit's end time.
        long now = System.currentTimeMillis();

        // The non traditional results are collected only once
        if (nonTraditionalRequest.cancelled.compareAndSet(false, true)) {
            // compareAndSet lets only the first call collect the non-traditional fetches; later
            // calls reuse what is already in requestLog.
            List<NetworkResult> collected = new ArrayList<>();
            for (Map.Entry<NetworkModel, FetchRequest> entry : ((Map<NetworkModel, FetchRequest>) nonTraditionalRequest.pendingFetches).entrySet()) {
                NetworkModel networkModel = entry.getKey();
                FetchRequest pendingFetch = entry.getValue();
                AdapterPool pool = nonTraditionalRequest.adapterPool;
                String name = networkModel.getName();
                NetworkAdapter networkAdapter;
                // The pool is read under its own lock.
                synchronized (pool) {
                    networkAdapter = pool.getAdapter(name, true);
                }
                NonTraditionalNetworkAdapter adapter = (NonTraditionalNetworkAdapter) networkAdapter;
                NetworkResult networkResult;
                if (adapter != null) {
                    long checkedAt = System.currentTimeMillis();
                    Logger.debug("NonTraditionalNetworksRequest - checking fetch result for " + networkModel.getName()
                            + " instance id " + networkModel.getInstanceId());
                    // The default when the fetch is unfinished or its get throws, so any fetch
                    // still running at this point counts as a timeout.
                    Object fetched = new FetchResult(System.currentTimeMillis(), FetchFailure.TIMEOUT);
                    Future fetchResultFuture = pendingFetch.resultFuture;
                    if (fetchResultFuture.isDone()) {
                        try {
                            fetched = fetchResultFuture.get();
                        } catch (Exception e) {
                            Logger.debug("NonTraditionalNetworksRequest - error when getting the fetch result - " + e);
                        }
                    }
                    FetchResult fetchResult = (FetchResult) fetched;
                    FetchFailure fetchFailure = fetchResult.getFetchFailure();
                    // A timeout is reported with its elapsed time; for example, requested at 1000
                    // and checked at 4500 gives 3500.
                    if ((fetchFailure != null ? fetchFailure.getErrorType() : null) == RequestFailure.TIMEOUT) {
                        long duration = checkedAt - pendingFetch.requestStartedAt;
                        nonTraditionalRequest.analyticsReporter.reportTpnFetchTimeout(
                                nonTraditionalRequest.mediationRequest,
                                networkModel,
                                duration,
                                pendingFetch.cached
                        );
                    }
                    // A missing predicted cpm becomes 0.0, which sorts that result after every
                    // priced one.
                    Double predictedCpm = adapter.getPredictedCpm(networkModel.adType, networkModel.getInstanceId());
                    double pricingValue = 0.0;
                    double cpm;
                    if (predictedCpm != null) {
                        cpm = predictedCpm;
                    } else {
                        cpm = 0.0;
                    }
                    // A missing pricing value also stays 0.0.
                    Double adapterPricingValue = adapter.getPricingValue(networkModel.adType, networkModel.getInstanceId());
                    if (adapterPricingValue != null) {
                        pricingValue = adapterPricingValue;
                    }
                    // The fetch status event is only sent when the mapper returns a status.
                    WaterfallAuction.NetworkStatus outcome = FetchResultMapper.toFetchStatus(fetchResult);
                    if (outcome != null) {
                        NonTraditionalNetworksRequest.sendFetchStatusEvent(networkModel, outcome, pricingValue);
                    }
                    String requestId = nonTraditionalRequest.mediationRequest.getRequestId();
                    // The cpm is stored twice in the extra instance data, as predicted_ecpm and as
                    // ecpm_override.
                    networkResult = new NetworkResult.Builder(fetchResult, networkModel, adapter, requestId)
                            .setPricingValue(pricingValue)
                            .setCpm(cpm)
                            .setExtraInstanceData(MapsKt.mapOf(TuplesKt.to("predicted_ecpm", cpm),
                                    TuplesKt.to("ecpm_override", cpm)))
                            .setDemandSource(adapter.getMarketingName())
                            .build();
                } else {
                    // Models whose adapter is not in the pool are left out of the results.
                    networkResult = null;
                }
                if (networkResult != null) {
                    collected.add(networkResult);
                }
            }
            // Stored on the request so that repeated evaluations see the same non-traditional
            // results.
            CollectionsKt.addAll(nonTraditionalRequest.requestLog, collected);
        }

        // Failed results are kept in the sorted list, so the audit reports every network, not only
        // fills.
        List<NetworkResult> results = CollectionsKt.sortedWith(
                CollectionsKt.plus(
                        r == null ?
                                CollectionsKt.<NetworkResult>emptyList() :
                                r,
                        (List<NetworkResult>) nonTraditionalRequest.requestLog
                ),
                new CpmComparator<>()
        );

        NetworkResult result = null;

        // Stays null when no result succeeded, which leaves the audit without a winner.
        for (NetworkResult next : results) {
            if (next.getFetchResult().isSuccess()) {
                result = next;
                break;
            }
        }

        // Carries the shared start time, the evaluation time and every sorted result into the
        // auction step.
        WaterfallAuditResult waterfallAuditResult = new WaterfallAuditResult(
                placement,
                adUnit,
                mediationRequest,
                result,
                startedAt,
                now,
                results
        );

        // A null list means the audit future failed, so the error is logged while the
        // non-traditional results are still used.
        if (r == null) {
            Logger.error(
                    "PlacementRequest - Error while evaluating the networks within the waterfall",
                    error
            );
        }

        Logger.debug(() -> describeWaterfallAudit(waterfallAuditResult));

        return waterfallAuditResult;
    }

    /**
     * Tries the modes in order, recursing on the rest of the list until one yields a successful
     * winner. Example: with modes EXCHANGE then WATERFALL_AFTER_EXCHANGE and no exchange fill, the
     * second mode is tried. An empty list ends the recursion with a decision that has a timestamp
     * and no winner.
     */
    public final FallbackDecision resolveFallback(
            List<? extends FallbackMode> modes,
            WaterfallAuditResult result,
            ExchangeFallback exchangeFallback,
            AuctionType auctionType
    ) {
        // firstOrNull is null only for an empty list, which ends the recursion.
        FallbackMode mode = CollectionsKt.firstOrNull(modes);

        if (mode == null) {
            long now = System.currentTimeMillis();
            return new FallbackDecision(now, null, null);
        }

        FallbackCandidate candidateWinner = null;

        int ordinal = mode.ordinal();
        // Ordinal 1 tries the exchange fallback; ordinals 0 and 2 try the waterfall winner; any
        // other ordinal finds nothing and moves to the next mode.
        if (ordinal == 1) {
            // Read only to word the log message when the exchange fallback is turned off.
            boolean markupAvailable = exchangeFallback.isFilled();

            // The exchange markup is only loaded when the placement allows the exchange fallback;
            // it must also load a successful fetch result to count.
            if (placement.canFallbackToExchange()) {
                NetworkResult exchangeResult = exchangeFallback.loadFallback(
                        mediationRequest,
                        new FyberMarketplaceRequestCallback(this, auctionType)
                );

                if (
                        exchangeResult != null && exchangeResult
                                .getFetchResult()
                                .isSuccess()
                ) {
                    RequestWinnerState.ExchangeFallback exchangeSource =
                            new RequestWinnerState.ExchangeFallback(auctionType);

                    candidateWinner = new FallbackCandidate(exchangeResult, exchangeSource);
                }
            } else {
                Logger.info(
                        "PlacementRequest - Exchange fallback - 'exchange_fallback' flag is false: " +
                                (markupAvailable ?
                                        "not using the exchange fallback markup" :
                                        "no exchange fallback markup to be discarded")
                );
            }
        } else if (ordinal == 0 || ordinal == 2) {
            // When mediation fallback is allowed, the waterfall's TMN winner is used only if its
            // fetch succeeded.
            boolean canFallbackToMediation = placement.canFallbackToMediation();

            if (canFallbackToMediation) {
                NetworkResult tmnFallback = null;
                boolean tmnHasFill = result.tmnResult != null &&
                        result.tmnResult.getFetchResult() != null &&
                        result.tmnResult
                                .getFetchResult()
                                .isSuccess();

                if (tmnHasFill) {
                    Logger.info(
                            "PlacementRequest - Waterfall fallback - Falling back to mediation winner."
                    );
                    tmnFallback = result.tmnResult;
                } else {
                    Logger.info(
                            "PlacementRequest - Waterfall fallback - there is no TMN fill to fall back to"
                    );
                }

                if (tmnFallback != null) {
                    // A waterfall that follows the exchange gets the WaterfallAfterExchange source
                    // only while the exchange fallback has not loaded or is still loading;
                    // otherwise it is recorded as a mediation fallback carrying the auction
                    // failure type.
                    RequestWinnerState source = mode == FallbackMode.WATERFALL_AFTER_EXCHANGE &&
                            (
                                    exchangeFallback.getState() == ExchangeFallback.State.NOT_LOADED ||
                                            exchangeFallback.getState() == ExchangeFallback.State.LOADING
                            ) ?
                            new RequestWinnerState.WaterfallAfterExchange() :
                            new RequestWinnerState.MediationFallback(auctionType);

                    // Reported only when a fallback winner is really picked.
                    analyticsReporter.reportAuctionFallback(
                            tmnFallback.getNetworkModel(),
                            adUnit,
                            mediationRequest,
                            source
                    );

                    candidateWinner = new FallbackCandidate(tmnFallback, source);
                }
            } else {
                // Mediation fallback is turned off, so nothing is picked; the log only says
                // whether a TMN fill is being discarded.
                boolean tmnHasFill = result.tmnResult != null &&
                        result.tmnResult.getFetchResult() != null &&
                        result.tmnResult
                                .getFetchResult()
                                .isSuccess();

                Logger.info(
                        "PlacementRequest - Waterfall fallback - 'mediation_fallback' flag is false: " +
                                (tmnHasFill ?
                                        "discarding TMN fill" :
                                        "no TMN fill to be discarded")
                );
            }
        }

        // The decision is stamped when the winner is found, so its time includes any fallback
        // loading.
        if (candidateWinner != null) {
            long now = System.currentTimeMillis();
            return new FallbackDecision(
                    now,
                    candidateWinner.winner,
                    candidateWinner.resultSource
            );
        } else {
            List<? extends FallbackMode> nextModes = CollectionsKt.drop(modes, 1);
            return resolveFallback(nextModes, result, exchangeFallback, auctionType);
        }
    }

    /**
     * Turns each kind of auction response into a future of the winning NetworkResult, so
     * completeAuctionResult can treat them all the same way. Responses without a fill become
     * failed futures carrying a specific AuctionErrors type, which later selects the fallback
     * reason.
     */
    public static final void onAuctionResponse(
            final PlacementRequest request,
            final WaterfallAuditResult waterfallAuditResult,
            long startedAt,
            SettableFuture<PlacementRequestResult> allNetworksResultFuture,
            AuctionResponse auctionResponse,
            Throwable error
    ) {
        SettableFuture<NetworkResult> currentRunFuture;

        // AuctionDataWrapper means the auction chose the waterfall result, so the TMN winner is
        // used, or MissingTmnResult when the waterfall had none.
        if (auctionResponse instanceof AuctionDataWrapper) {
            currentRunFuture = SettableFuture.create();
            NetworkResult tmnResult = waterfallAuditResult.tmnResult;
            if (tmnResult != null) {
                currentRunFuture.set(tmnResult);
            } else {
                currentRunFuture.setException(new AuctionErrors.MissingTmnResult());
            }
        } else if (auctionResponse instanceof ProgrammaticAuctionResponse) {
            // Programmatic and exchange responses go to a fresh AuctionResponseProcessor whose
            // future gives the winner.
            currentRunFuture = new AuctionResponseProcessor(
                    request.placement,
                    request.adUnit,
                    request.mediationRequest,
                    request.adapterPool,
                    request.screenUtils,
                    request.fetchResultFactory,
                    request.analyticsReporter,
                    request.clockHelper,
                    request.executorService,
                    false,
                    new PrefixedLogger(
                            "AuctionAgent",
                            request,
                            new AdLogFormatter(request)
                    )
            ).processProgrammaticResponse((ProgrammaticAuctionResponse) auctionResponse);
        } else if (auctionResponse instanceof DtxResponse) {
            // disable_marketplace is read from the SDK configuration for this ad type and is false
            // unless set.
            AdUnitRegistry adUnitRegistry = request.mediationConfig.getSdkConfiguration();
            ValueProvider namespacedConfiguration = ConfigurationHelper.forAdType(
                    request.placement.getAdType(),
                    adUnitRegistry
            );
            boolean marketplaceDisabledInSdkConfig = namespacedConfiguration.get$fairbid_sdk_release(
                    "disable_marketplace",
                    Boolean.FALSE
            ).booleanValue();

            // With the marketplace disabled an exchange response is rejected: an
            // AUCTION_FAILURE_MARKETPLACE_DISABLED event is sent and the future fails with
            // MarketplaceDisabled.
            if (marketplaceDisabledInSdkConfig) {
                AnalyticsReporter reporter = request.analyticsReporter;
                AnalyticsEvent event = reporter.withAutoRequestFlag(
                        reporter.eventFactory.createEvent(AnalyticsEventType.AUCTION_FAILURE_MARKETPLACE_DISABLED),
                        request.placement.getAdType(),
                        request.placement.getId()
                );
                event.payload = AnalyticsReporter.buildPayload(request.mediationRequest);
                event.adSource = new AdUnitParameters(request.adUnit.id);
                EventForwarder.forwardEvent(reporter.blockingEventSender, event, "event", event, false);

                currentRunFuture = SettableFuture.create();
                currentRunFuture.setException(new AuctionErrors.MarketplaceDisabled());
            } else {
                currentRunFuture = new AuctionResponseProcessor(
                        request.placement,
                        request.adUnit,
                        request.mediationRequest,
                        request.adapterPool,
                        request.screenUtils,
                        request.fetchResultFactory,
                        request.analyticsReporter,
                        request.clockHelper,
                        request.executorService,
                        false,
                        new PrefixedLogger(
                                "AuctionAgent",
                                request,
                                new AdLogFormatter(request)
                        )
                ).processExchangeResponse((DtxResponse) auctionResponse);
            }
        } else if (auctionResponse instanceof NoFillAuctionResponse) {
            // A no-fill response fails with NoFill, which still leads to the fallback chain.
            currentRunFuture = SettableFuture.create();
            currentRunFuture.setException(new AuctionErrors.NoFill());
        } else if (auctionResponse instanceof DurationRange) {
            // No auction url, so no auction was run.
            currentRunFuture = SettableFuture.create();
            currentRunFuture.setException(
                    new AuctionErrors.Unexpected(new Exception("No auction run - there was no url"))

            );
        } else {
            // Any other or null response: a given error is logged and passed on as is, and a
            // missing error becomes Unexpected with the message Unknown error.
            String errorMessage = "Unknown error";
            if (error != null) {
                String nextMessage = error.getLocalizedMessage();
                if (nextMessage != null) {
                    errorMessage = nextMessage;
                }
                Logger.debug("PlacementRequest - Auction failed - " + errorMessage);
            } else {
                error = new AuctionErrors.Unexpected(new Exception("Unknown error"));
            }

            currentRunFuture = SettableFuture.create();
            currentRunFuture.setException(error);
        }

        // Runs on the executor once the winner future succeeds or fails.
        currentRunFuture.addListener(
                (
                        auctionResult, failure
                ) -> completeAuctionResult(
                        request,
                        startedAt,
                        waterfallAuditResult,
                        auctionResponse,
                        allNetworksResultFuture,
                        auctionResult,
                        failure
                ),
                request.executorService
        );
    }

    /**
     * Settles the final result in order: a successful auction winner; the TMN winner when the
     * response was AuctionDataWrapper; an empty result for test suite requests; and otherwise the
     * fallback chain. The outcome is passed on to the future that requestPlacement returned.
     */
    public static final void completeAuctionResult(
            PlacementRequest request,
            long startedAt,
            WaterfallAuditResult waterfallAuditResult,
            AuctionResponse auctionResponse,
            SettableFuture<PlacementRequestResult> allNetworksResultFuture,
            NetworkResult result,
            Throwable error
    ) {
        long endedAt = System.currentTimeMillis();
        RequestWinnerState.ExchangeFallback exchangeSource = null;
        AdFillState adFillState;

        // Any successful winner is taken as is; the source depends only on whether the auction
        // chose the waterfall result.
        if (result != null && result
                .getFetchResult()
                .isSuccess()) {
            RequestWinnerState source = auctionResponse instanceof AuctionDataWrapper ?
                    RequestWinnerState.MediationDefaults.INSTANCE :
                    RequestWinnerState.Defaults.INSTANCE;
            adFillState = new AdFillState(
                    request.placement,
                    request.adUnit,
                    request.mediationRequest,
                    startedAt,
                    endedAt,
                    waterfallAuditResult,
                    auctionResponse,
                    request.exchangeFallback,
                    result,
                    source,
                    1024
            );
        } else if (auctionResponse instanceof AuctionDataWrapper) {
            // The auction returned a TMN fill - use the waterfall's winner
            NetworkResult tmnResult = waterfallAuditResult.tmnResult;
            // Without a TMN winner there is no fill state, so the request goes on to the test
            // suite or fallback branches.
            if (tmnResult != null) {
                adFillState = new AdFillState(
                        request.placement,
                        request.adUnit,
                        request.mediationRequest,
                        startedAt,
                        endedAt,
                        waterfallAuditResult,
                        auctionResponse,
                        request.exchangeFallback,
                        tmnResult,
                        RequestWinnerState.MediationDefaults.INSTANCE,
                        1024
                );
            } else {
                Logger.debug(
                        "PlacementRequest - The auction returned a TMN fill but there's none available"
                );
                adFillState = null;
            }
        } else {
            adFillState = null;
        }

        SettableFuture<PlacementRequestResult> resultFuture;

        if (adFillState != null) {
            resultFuture = SettableFuture.create();
            resultFuture.set(adFillState);
        } else if (request.mediationRequest.isTestSuiteRequest()) {
            resultFuture = SettableFuture.create();
            resultFuture.set(
                    new AdFillState(
                            request.placement,
                            request.adUnit,
                            request.mediationRequest,
                            startedAt,
                            endedAt,
                            waterfallAuditResult,
                            auctionResponse,
                            request.exchangeFallback,
                            null,
                            null,
                            1792
                    )
            );
        } else {
            // Starts from the winner future's error and is replaced when the auction winner exists
            // but failed to fetch.
            Throwable failure = error;

            // In case the TMN's FetchResult was non-successful.
            if (result != null && !result.getFetchResult().isSuccess()) {
                String errorMessage = "Unknown error";
                FetchFailure fetchFailure = result.getFetchResult().getFetchFailure();
                if (fetchFailure != null) {
                    String message = fetchFailure.getMessage();
                    if (message != null) {
                        errorMessage = message;
                    }
                }
                // The failure's message, or Unknown error, is wrapped as NetworkFailure for
                // instanceType 3 and as GenericFailure otherwise.
                if (result.getNetworkModel().instanceType == 3) {
                    failure = new AuctionErrors.NetworkFailure(errorMessage);
                } else {
                    failure = new AuctionErrors.GenericFailure(errorMessage);
                }
            }

            ExchangeFallback exchangeFallback = request.exchangeFallback;
            // The reason mapped from this error is passed to resolveFallback as the auction type
            // and ends up as the fallback reason.
            AuctionErrors auctionError = AuctionErrors.Companion.fromThrowable(failure);
            resultFuture = SettableFuture.create();

            Constants.AdType adType = request.placement.getAdType();
            List<FallbackMode> orderedModes;

            // If it is a banner, we only fallback to TMNs.
            if (adType == Constants.AdType.BANNER) {
                // Banners only ever fall back to the waterfall winner, whatever the ad unit's
                // strategy.
                orderedModes = CollectionsKt.listOf(FallbackMode.WATERFALL);
            } else {
                // Else we go with the strategy defined in the ad unit
                int strategy = request.adUnit.fallbackStrategy.ordinal();
                if (strategy == 0) {
                    orderedModes = CollectionsKt.listOf(FallbackMode.WATERFALL, FallbackMode.EXCHANGE);
                } else if (strategy == 1) {
                    orderedModes = CollectionsKt.listOf(FallbackMode.EXCHANGE, FallbackMode.WATERFALL);
                } else if (strategy == 3) {
                    // The exchange goes first when its price is at least the TMN winner's
                    Number exchangePrice = exchangeFallback.getPrice();
                    if (exchangePrice != null) {
                        double exchangeValue = exchangePrice.doubleValue();
                        NetworkResult tmnResult = waterfallAuditResult.tmnResult;
                        if (exchangeValue - (tmnResult != null ? tmnResult.getPricingValue() : 0.0) >= 0.0) {
                            orderedModes = CollectionsKt.listOf(FallbackMode.EXCHANGE, FallbackMode.WATERFALL);
                        } else {
                            orderedModes = CollectionsKt.listOf(FallbackMode.WATERFALL, FallbackMode.EXCHANGE);
                        }
                    } else {
                        // Without an exchange price only the waterfall fallback is tried.
                        orderedModes = CollectionsKt.listOf(FallbackMode.WATERFALL);
                    }
                } else {
                    orderedModes = CollectionsKt.emptyList();
                }
            }

            // Renames a waterfall in any later position; for example, EXCHANGE then WATERFALL
            // becomes EXCHANGE then WATERFALL_AFTER_EXCHANGE, and a first-place WATERFALL stays
            // unchanged.
            List<FallbackMode> fallbackModes = new ArrayList<>(orderedModes.size());
            int index = 0;
            for (FallbackMode mode : orderedModes) {
                // A waterfall that is not the first mode runs after the exchange
                if (index > 0 && mode == FallbackMode.WATERFALL) {
                    mode = FallbackMode.WATERFALL_AFTER_EXCHANGE;
                }
                fallbackModes.add(mode);
                index++;
            }

            // Modes are tried in the order built above, stopping at the first that yields a
            // winner.
            FallbackDecision fallbackCheck = request.resolveFallback(
                    fallbackModes,
                    waterfallAuditResult,
                    exchangeFallback,
                    auctionError.reason
            );

            // The state is read after resolveFallback, so it reflects any loading the exchange
            // mode attempted.
            boolean noExchangeFillYet = request.exchangeFallback.getState() == ExchangeFallback.State.NOT_LOADED;
            boolean tryingExchange = fallbackModes.contains(FallbackMode.EXCHANGE);

            // When the exchange was among the modes but never loaded and nothing won, an exchange
            // fallback state for AUCTION is still recorded on the result.
            if (tryingExchange && noExchangeFillYet && fallbackCheck.winner == null) {
                exchangeSource = new RequestWinnerState.ExchangeFallback(AuctionType.AUCTION);
            }

            // The end time comes from the fallback decision rather than from endedAt, so it
            // includes fallback time.
            resultFuture.set(
                    new AdFillState(
                            request.placement,
                            request.adUnit,
                            request.mediationRequest,
                            startedAt,
                            fallbackCheck.timestamp,
                            waterfallAuditResult,
                            auctionResponse,
                            request.exchangeFallback,
                            fallbackCheck.winner,
                            fallbackCheck.source,
                            exchangeSource
                    )
            );
        }

        // allNetworksResultFuture is the future requestPlacement returned; FutureUtils.propagate
        // is given it together with resultFuture on the executor.
        FutureUtils.propagate(
                resultFuture,
                allNetworksResultFuture,
                request.executorService
        );
    }

    /**
     * Runs when the waterfall audit finishes. It evaluates the audit, then starts the auction with
     * the programmatic models, or skips it when the ad unit has no marketplace URL, and passes the
     * response to onAuctionResponse.
     */
    public static final void onWaterfallFinished(
            final PlacementRequest request,
            NonTraditionalNetworksRequest nonTraditionalRequest,
            final long startedAt,
            final Map<NetworkGroup, List<NetworkModel>> networksGroupedByType,
            final SettableFuture<PlacementRequestResult> placementRequestFuture,
            final List<NetworkResult> results,
            final Throwable error
    ) {
        // The audit result is built before the auction because both startAuction and
        // onAuctionResponse need it.
        final WaterfallAuditResult result = request.evaluateWaterfall(
                nonTraditionalRequest,
                results,
                startedAt,
                error
        );

        List<NetworkModel> programmaticNetworks =
                networksGroupedByType.get(NetworkGroup.PROGRAMMATIC);

        SettableFuture<AuctionResponse> auctionResponseFuture;

        // With an empty marketplace URL no auction is sent: a zero-length DurationRange makes
        // onAuctionResponse fail with Unexpected, which leads to the fallback chain.
        final boolean emptyAuctionUrl = request.adUnit.marketplaceUrl.length() == 0;
        if (emptyAuctionUrl) {
            Logger.debug("PlacementRequest - Cannot run auction - returning mediation result right away");
            long now = System.currentTimeMillis();
            auctionResponseFuture = SettableFuture.create();
            auctionResponseFuture.set(new DurationRange(now, now));
        } else {
            final MediationRequest mediationRequest = request.mediationRequest;
            final SettableFuture auctionFuture = SettableFuture.create();

            // Only PROGRAMMATIC models go into the auction request; non-traditional and
            // unsupported models are left out.
            final AuctionRequest auctionRequest = new AuctionRequest(
                    mediationRequest,
                    programmaticNetworks == null ? CollectionsKt.<NetworkModel>emptyList() : programmaticNetworks,
                    request.placement,
                    request.adUnit,
                    request.mediationConfig.getExchangeData(),
                    request.adapterPool,
                    request.executorService,
                    request.clockHelper,
                    request.idUtils,
                    request.analyticsReporter,
                    false,
                    false,
                    null,
                    auctionFuture
            );

            Logger.debug(
                    "PlacementRequest - AuctionAgent (" + auctionRequest + ")  created for placement - " +
                            request.placement.getName() +
                            "(id: " +
                            request.placement.getId() +
                            ")"
            );

            // The SDK configuration for this ad type supplies the disable_marketplace flag passed
            // to startAuction.
            AdUnitRegistry sdkConfig = request.mediationConfig.getSdkConfiguration();
            ValueProvider config = ConfigurationHelper.forAdType(
                    request.placement.getAdType(),
                    sdkConfig
            );

            FairBidStartOptions startOptions = ServiceLocator.INSTANCE.getFairBidStartOptions();
            MediationSettings adUnit = request.adUnit;
            // auction_request_timeout comes from the ad unit configuration in seconds and defaults
            // to 5.
            int requestTimeoutSeconds = ((Number) adUnit.configuration.get$fairbid_sdk_release(
                    "auction_request_timeout", 5)).intValue();
            // Receives the waterfall audit result along with the privacy, session and tracking
            // helpers, and whether the advertising id is disabled in the start options.
            auctionResponseFuture = auctionRequest.startAuction(
                    adUnit.marketplaceUrl,
                    requestTimeoutSeconds,
                    result,
                    config.get$fairbid_sdk_release("disable_marketplace", Boolean.FALSE).booleanValue(),
                    request.userSessionTracker,
                    request.trackingIDsUtils,
                    request.privacyStore,
                    startOptions.isAdvertisingIdDisabled()
            );
        }

        // The response or failure goes to onAuctionResponse together with the audit result and the
        // caller-facing future.
        auctionResponseFuture.addListener(
                (
                        response, failure
                ) -> onAuctionResponse(
                        request,
                        result,
                        startedAt,
                        placementRequestFuture,
                        response,
                        failure
                ),
                request.executorService
        );
    }

    /**
     * Builds the boxed debug report for a new request: the mediation request tree, each waterfall
     * entry with its instance id, pricing value and fetch result, the non-traditional and
     * programmatic network lists, and the exchange URL.
     */
    public static final String describeWaterfall(
            PlacementRequest request,
            WaterfallAuction waterfall,
            Map<NetworkGroup, List<NetworkModel>> groupedNetworks
    ) {

        Placement placement = request.placement;
        MediationSettings adUnit = request.adUnit;
        List<NetworkModel> nonTraditionalNetworks = groupedNetworks.get(NetworkGroup.NON_TRADITIONAL);
        List<NetworkModel> programmaticNetworks = groupedNetworks.get(NetworkGroup.PROGRAMMATIC);

        String unitTitle = "Requested placement - " +
                placement.getName() +
                " (id: " +
                placement.getId() +
                ") with ad type - " +
                placement.getAdType();

        // Each "\n            |" segment, once passed through trimMargin with "|", starts a new
        // line whose leading whitespace and bar are removed.
        StringBuilder builder = new StringBuilder()
                .append(DebugReportKt.mediationRequestTree(waterfall.mediationRequest).render())
                .append("\n            |\n            |");

        List<DebugReportKt.TreeNode> waterfallNodes;
        // An empty waterfall shows a single None node.
        if (waterfall.entries.isEmpty()) {
            waterfallNodes = CollectionsKt.listOf(
                    new DebugReportKt.TreeNode("None", CollectionsKt.<DebugReportKt.TreeNode>emptyList())
            );
        } else {
            ArrayList<WaterfallEntry> traditionalNetworks = waterfall.entries;
            List<DebugReportKt.TreeNode> networkNodes = new ArrayList<>(traditionalNetworks.size());
            for (WaterfallEntry entry : traditionalNetworks) {
                List<DebugReportKt.TreeNode> details = new ArrayList<>(3);
                details.add(new DebugReportKt.TreeNode(
                        "instance id: " + entry.networkModel.getInstanceId(),
                        CollectionsKt.<DebugReportKt.TreeNode>emptyList()
                ));
                details.add(new DebugReportKt.TreeNode(
                        "pricing value: " + entry.networkModel.pricingValue,
                        CollectionsKt.<DebugReportKt.TreeNode>emptyList()
                ));
                // Networks that were not requested yet get no fetch result line
                boolean notYetRequested = false;
                // Entries whose failure is NOT_YET_REQUESTED get no fetch result line; others show
                // Fill on success or the failure's string.
                if (!entry.result.isSuccess()) {
                    FetchFailure fetchFailure = entry.result.getFetchFailure();
                    notYetRequested = (fetchFailure != null ? fetchFailure.getErrorType() : null)
                            == RequestFailure.NOT_YET_REQUESTED;
                }
                if (!notYetRequested) {
                    String fetchResultText = entry.result.isSuccess() ?
                            "Fill" :
                            String.valueOf(entry.result.getFetchFailure());
                    details.add(new DebugReportKt.TreeNode(
                            "fetch result: ".concat(fetchResultText),
                            CollectionsKt.<DebugReportKt.TreeNode>emptyList()
                    ));
                }
                networkNodes.add(new DebugReportKt.TreeNode("Network name: " + entry.networkModel.getName(), details));
            }
            waterfallNodes = networkNodes;
        }

        // A null network list is passed straight to the report formatter.
        StringBuilder reportBuilder = builder
                .append(new DebugReportKt.TreeNode("Waterfall Mediation Networks", waterfallNodes).render())
                .append("\n            |")
                .append(NetworkReportFormatter.buildNetworkReport(
                        "Non traditional Networks",
                        nonTraditionalNetworks,
                        false
                ))
                .append("\n            |")
                .append(NetworkReportFormatter.buildNetworkReport(
                        "Programmatic Networks",
                        programmaticNetworks,
                        true
                ))
                .append("\n            |\n            |");

        StringBuilder urlBuilder = new StringBuilder("Acme Exchange URL:\n\t");
        // Default settings have no exchange URL, so No URL found is shown instead.
        if (!Intrinsics.areEqual(adUnit, MediationSettings.DEFAULT)) {
            urlBuilder.append(adUnit.marketplaceUrl);
        } else {
            urlBuilder.append("No URL found");
        }
        String unitUrl = urlBuilder.toString();

        // trimMargin turns the joined segments into plain lines before they are boxed under the
        // placement title.
        String mainContent = DebugReportKt.drawBox(
                unitTitle,
                StringsKt.trimMargin(reportBuilder.append(unitUrl).toString(), "|")
        );

        return " \n" + mainContent;
    }

    /**
     * Debug report for a finished audit: the request tree and every sorted result, or a None node
     * when there are no results.
     */
    public static final String describeWaterfallAudit(WaterfallAuditResult waterfallAuditResult) {
        Placement placement = waterfallAuditResult.placement;
        String unitTitle = "Requested placement - " +
                placement.getName() +
                " (id: " +
                placement.getId() +
                ") with ad type - " +
                placement.getAdType();

        String waterfallTree = null;
        List<NetworkResult> results = waterfallAuditResult.results;
        if (!results.isEmpty()) {
            List<DebugReportKt.TreeNode> resultNodes = new ArrayList<>(results.size());
            for (NetworkResult networkResult : results) {
                resultNodes.add(DebugReportKt.networkResultTree(networkResult));
            }
            waterfallTree = new DebugReportKt
                    .TreeNode(
                    "Waterfall results",
                    resultNodes
            ).render();
        }
        if (waterfallTree == null) {
            waterfallTree = new DebugReportKt.TreeNode(
                    "Waterfall results",
                    CollectionsKt.listOf(
                            new DebugReportKt.TreeNode("None", CollectionsKt.<DebugReportKt.TreeNode>emptyList())
                    )
            ).render();
        }

        String requestTree = DebugReportKt.mediationRequestTree(waterfallAuditResult.mediationRequest).render();
        String mainContent = DebugReportKt.drawBox(unitTitle,
                StringsKt.trimMargin(
                        requestTree + "\n            |\n            |" + waterfallTree,
                        "|"
                )
        );

        return "\n\n" + mainContent;
    }

    /**
     * Debug report for the final result: request tree, fallback strategy name, total time, winner
     * with its source or No fill for this request, timings of the phases that ran, and the
     * exchange URL.
     */
    public static final String describePlacementRequestResult(PlacementRequestResult placementRequestResult) {
        Placement placement = placementRequestResult.getPlacement();
        String unitTitle = "Requested placement - " +
                placement.getName() +
                " (id: " +
                placement.getId() +
                ") with ad type - " +
                placement.getAdType();

        String networkReport;
        NetworkResult networkResult = placementRequestResult.getNetworkResult();

        // A winner without a winner state shows its source as null.
        if (networkResult != null) {
            DebugReportKt.TreeNode nodeTitle =
                    DebugReportKt.networkResultTree(networkResult);
            RequestWinnerState winnerState = placementRequestResult.getWinnerState();
            DebugReportKt.TreeNode resultSource =
                    new DebugReportKt.TreeNode(
                            "Source - " + (winnerState != null ? winnerState.description : null),
                            CollectionsKt.<DebugReportKt.TreeNode>emptyList()
                    );

            networkReport = new DebugReportKt
                    .TreeNode(
                    "Winner",
                    CollectionsKt.listOf(nodeTitle, resultSource)
            ).render();
            if (networkReport == null) {
                networkReport = "No fill for this request";
            }
        } else {
            networkReport = "No fill for this request";
        }

        MediationRequest mediationRequest = placementRequestResult.getMediationRequest();
        MediationSettings adUnit = placementRequestResult.getAdUnit();

        StringBuilder urlBuilder = new StringBuilder("Acme Exchange URL:\n\t");
        if (!Intrinsics.areEqual(adUnit, MediationSettings.DEFAULT)) {
            urlBuilder.append(adUnit.marketplaceUrl);
        } else {
            urlBuilder.append("No URL found");
        }
        String unitUrl = urlBuilder.toString();

        WaterfallAuditResult waterfallResult = placementRequestResult.getAuditResult();
        // Each timing node is null when its phase did not happen, and listOfNotNull leaves it out
        // of Detailed timings.
        DebugReportKt.TreeNode waterfallTimes = waterfallResult != null ?
                DebugReportKt.timingNode(
                        "Waterfall times",
                        waterfallResult.startedAt,
                        waterfallResult.endedAt
                ) :
                null;

        AuctionResponse auctionResponse = placementRequestResult.getAuctionResponse();
        DebugReportKt.TreeNode auctionTimes = auctionResponse != null ?
                DebugReportKt.timingNode(
                        "Auction request times",
                        auctionResponse.startTime,
                        auctionResponse.endTime
                ) :
                null;

        ExchangeFallback exchangeFallback = placementRequestResult.getExchangeFallback();
        AuctionResponse fallbackResponse;
        DebugReportKt.TreeNode fallbackTimes;
        // Fallback auction timing appears only when the exchange fallback holds a DtxResponse.
        if (exchangeFallback != null && (fallbackResponse = exchangeFallback.getDtxResponse()) != null) {
            fallbackTimes = DebugReportKt.timingNode(
                    "Fallback auction request times",
                    fallbackResponse.startTime,
                    fallbackResponse.endTime
            );
        } else {
            fallbackTimes = null;
        }

        // Shows the ad unit's configured strategy name even when banners or a missing price
        // changed the modes actually used.
        DebugReportKt.TreeNode fallbackMode = new DebugReportKt.TreeNode(
                "Fallback mode",
                CollectionsKt.listOf(
                        new DebugReportKt.TreeNode(
                                placementRequestResult.getAdUnit()
                                        .fallbackStrategy.name(),
                                CollectionsKt.<DebugReportKt.TreeNode>emptyList()
                        )
                )
        );
        DebugReportKt.TreeNode detailedTimings = new DebugReportKt.TreeNode(
                "Detailed timings",
                CollectionsKt.listOfNotNull(waterfallTimes, auctionTimes, fallbackTimes)
        );
        // Measured from the result's request time to its end time, which includes any fallback
        // time.
        DebugReportKt.TreeNode totalTime = DebugReportKt.timingNode(
                "Total Request time",
                placementRequestResult.getRequestTime(),
                placementRequestResult.getEndTime()
        );

        String mainContent = DebugReportKt.drawBox(unitTitle,
                StringsKt.trimMargin(
                        DebugReportKt.mediationRequestTree(mediationRequest).render() +
                                "\n            |" +
                                fallbackMode.render() +
                                "\n            |" +
                                totalTime.render() +
                                "\n            |" +
                                networkReport +
                                "\n            |\n            |" +
                                detailedTimings.render() +
                                "\n            |\n            |" +
                                unitUrl,
                        "|"
                )
        );
        return "\n\n" + mainContent;
    }

    /**
     * Listener on the requestPlacement future: it sends AD_REQUEST_FILL or AD_REQUEST_NO_FILL with
     * latency, tta and fallback details, then logs the debug report. The error argument is
     * ignored, and a null result sends nothing.
     */
    public static final void logPlacementRequestResult(
            PlacementRequest request,
            PlacementRequestResult placementRequestResult,
            Throwable _ignored
    ) {
        if (placementRequestResult != null) {
            if (placementRequestResult.isFilled()) {
                AnalyticsReporter reporter = request.analyticsReporter;
                long now = System.currentTimeMillis();
                // Latency is measured from when the mediation request started; for example,
                // started at 2000 and now 5200 gives 3200.
                long latency = now - placementRequestResult.getMediationRequest().getTimeStartedAt();
                AnalyticsEvent event = reporter.withAutoRequestFlag(
                        reporter.eventFactory.createEvent(AnalyticsEventType.AD_REQUEST_FILL),
                        placementRequestResult.getAdType(),
                        placementRequestResult.getPlacementId()
                );
                AnalyticsReporter.applyRequestResult(event, placementRequestResult);
                event.adSource = AnalyticsReporter.buildInstanceData(placementRequestResult.getNetworkResult().getNetworkModel());
                event.customParams.put("latency", latency);
                // tta is reported in seconds as configured, 60 when unset, unlike the milliseconds
                // used for the audit.
                int tta = ((Number) placementRequestResult.getAdUnit().configuration
                        .get$fairbid_sdk_release("tta", 60)).intValue();
                event.customParams.put("tta", tta);
                if (placementRequestResult.getAdType() != Constants.AdType.BANNER) {
                    AdCloseTimestampTracker tracker = reporter.fullscreenAdCloseTimestampTracker;
                    int placementId = placementRequestResult.getPlacementId();
                    // Removing the timestamp means each stored close time is reported only once. A
                    // stored -123 is reported as 0, no entry gives null, and closed at 10000 with
                    // now at 13500 gives 3500.
                    Long closedAt = (Long) tracker.timestamps.remove(Integer.valueOf(placementId));
                    Long timeSinceAdClosed = closedAt == null ? null
                            : closedAt.longValue() == -123L ? Long.valueOf(0L)
                            : Long.valueOf(now - closedAt.longValue());
                    event.customParams.put("time_since_ad_closed", timeSinceAdClosed);
                }
                Boolean fastFirstRequest = placementRequestResult.getMediationRequest().isFastFirstRequest();
                event.customParams.put("fast_first_request", fastFirstRequest);
                RequestWinnerState winnerState = placementRequestResult.getWinnerState();
                if (winnerState != null) {
                    // ecpm and the fallback fields are sent for a fill only when the result has a
                    // winner state.
                    Double ecpm = AnalyticsReporter.nonZeroPricingValue(placementRequestResult.getNetworkResult());
                    event.customParams.put("ecpm", ecpm);
                    Boolean fallback = winnerState.fallback;
                    event.customParams.put("fallback", fallback);
                    event.customParams.put("fallback_name", winnerState.fallbackName);
                    AuctionType fallbackReason = winnerState.fallbackReason;
                    String reason = fallbackReason != null ? fallbackReason.value : null;
                    event.customParams.put("fallback_reason", reason);
                }
                EventForwarder.forwardEvent(reporter.blockingEventSender, event, "event", event, false);
            } else {
                // The no-fill event carries the same latency, tta and ad-close fields, but no
                // instance data and no ecpm.
                AnalyticsReporter reporter = request.analyticsReporter;
                long now = System.currentTimeMillis();
                long latency = now - placementRequestResult.getMediationRequest().getTimeStartedAt();
                AnalyticsEvent event = reporter.withAutoRequestFlag(
                        reporter.eventFactory.createEvent(AnalyticsEventType.AD_REQUEST_NO_FILL),
                        placementRequestResult.getAdType(),
                        placementRequestResult.getPlacementId()
                );
                AnalyticsReporter.applyRequestResult(event, placementRequestResult);
                event.customParams.put("latency", latency);
                int tta = ((Number) placementRequestResult.getAdUnit().configuration
                        .get$fairbid_sdk_release("tta", 60)).intValue();
                event.customParams.put("tta", tta);
                if (placementRequestResult.getAdType() != Constants.AdType.BANNER) {
                    AdCloseTimestampTracker tracker = reporter.fullscreenAdCloseTimestampTracker;
                    int placementId = placementRequestResult.getPlacementId();
                    Long closedAt = (Long) tracker.timestamps.remove(Integer.valueOf(placementId));
                    Long timeSinceAdClosed = closedAt == null ? null
                            : closedAt.longValue() == -123L ? Long.valueOf(0L)
                            : Long.valueOf(now - closedAt.longValue());
                    event.customParams.put("time_since_ad_closed", timeSinceAdClosed);
                }
                Boolean fastFirstRequest = placementRequestResult.getMediationRequest().isFastFirstRequest();
                event.customParams.put("fast_first_request", fastFirstRequest);
                RequestWinnerState winnerState = placementRequestResult.getWinnerState();
                // With no winner state the secondary winner state is used, so the event can still
                // show that an exchange fallback was pending.
                if (winnerState == null) {
                    winnerState = placementRequestResult.getSecondaryWinnerState();
                }
                // Without any state the fallback flag is false, and the fallback name and reason
                // are null.
                Boolean fallback = winnerState != null ? winnerState.fallback : false;
                event.customParams.put("fallback", fallback);
                String fallbackName = winnerState != null ? winnerState.fallbackName : null;
                event.customParams.put("fallback_name", fallbackName);
                AuctionType fallbackReason;
                String reason;
                if (winnerState != null && (fallbackReason = winnerState.fallbackReason) != null) {
                    reason = fallbackReason.value;
                } else {
                    reason = null;
                }
                event.customParams.put("fallback_reason", reason);
                EventForwarder.forwardEvent(reporter.blockingEventSender, event, "event", event, false);
            }

            Logger.debug(() -> describePlacementRequestResult(placementRequestResult));
        }
    }
}
