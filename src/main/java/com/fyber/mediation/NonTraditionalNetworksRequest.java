/*
 * Starts fetches for the placement's non-traditional networks and tracks one FetchRequest per
 * network in pendingFetches. requestNetworks walks the network list once and resolves each adapter
 * from the shared AdapterPool while holding its lock. Networks that cannot be fetched get a
 * FetchRequest whose result is already set, while each live fetch registers
 * onInstanceFetchComplete to run on executorService once its result arrives. Along the way the
 * analytics reporter records attempts, fills, no-fills and rejections, and sendFetchStatusEvent
 * posts each network's status to the event bus. Once the cancelled flag is true, the completion
 * callback reports nothing.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class NonTraditionalNetworksRequest {

    public final MediationRequest mediationRequest;
    public final Placement placement;
    public final List<NetworkModel> nonTraditionalNetworks;
    public final AdapterPool adapterPool;
    public final ImpressionsStore impressionsStore;
    public final ScreenMetrics screenUtils;
    public final FetchResult.Factory fetchResultFactory;
    public final AnalyticsReporter analyticsReporter;
    public final Utils.ClockHelper clockHelper;
    public final ScheduledExecutorService executorService;

    /**
     * Keyed by network in list order. It holds live fetches plus already-settled ones for
     * unsupported or not-started networks, and capped networks get no entry. A network equal to an
     * earlier key replaces that key's FetchRequest but keeps the earlier position.
     */
    public final LinkedHashMap pendingFetches;
    public final ArrayList requestLog;
    public final AtomicBoolean cancelled;

    public NonTraditionalNetworksRequest(MediationRequest mediationRequest,
                                         Placement placement,
                                         List<NetworkModel> nonTraditionalNetworks,
                                         AdapterPool adapterPool,
                                         ImpressionsStore impressionsStore,
                                         ScreenMetrics screenUtils,
                                         FetchResult.Factory fetchResultFactory,
                                         AnalyticsReporter analyticsReporter,
                                         Utils.ClockHelper clockHelper,
                                         ScheduledExecutorService executorService)
    {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(nonTraditionalNetworks, "nonTraditionalNetworks");
        Intrinsics.checkNotNullParameter(adapterPool, "adapterPool");
        Intrinsics.checkNotNullParameter(impressionsStore, "impressionsStore");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(fetchResultFactory, "fetchResultFactory");
        Intrinsics.checkNotNullParameter(analyticsReporter, "analyticsReporter");
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        this.mediationRequest = mediationRequest;
        this.placement = placement;
        this.nonTraditionalNetworks = nonTraditionalNetworks;
        this.adapterPool = adapterPool;
        this.impressionsStore = impressionsStore;
        this.screenUtils = screenUtils;
        this.fetchResultFactory = fetchResultFactory;
        this.analyticsReporter = analyticsReporter;
        this.clockHelper = clockHelper;
        this.executorService = executorService;
        // Per-request state starts empty, with no pending fetches and the cancelled flag false.
        this.pendingFetches = new LinkedHashMap();
        this.requestLog = new ArrayList();
        this.cancelled = new AtomicBoolean(false);
    }

    /**
     * Does nothing unless the event bus has receivers for message code 36. Otherwise the status,
     * network name and instance id travel as message.obj through the handler held in
     * eventBusMainThread. Every caller in this class passes a null elapsed time.
     */
    public static void sendFetchStatusEvent(NetworkModel network, WaterfallAuction.NetworkStatus status, Double elapsedMillis) {
        if (EventBus.hasReceivers(36)) {
            FetchStatusEvent event = new FetchStatusEvent(status, elapsedMillis, network.getName(), network.getInstanceId());
            Handler eventBusMainThread = EventBus.eventBusMainThread;
            Message message = eventBusMainThread.obtainMessage(36);
            Intrinsics.checkNotNullExpressionValue(message, "eventBusMainThread.obtai…DITIONAL_INSTANCE_STATUS)");
            message.obj = event;
            eventBusMainThread.sendMessage(message);
        }
    }

    /** Sends the fetch attempt event of a network (TPN_FETCH_ATTEMPT). */
    public static void reportFetchAttempt(AnalyticsReporter reporter, MediationRequest mediationRequest, NetworkModel network) {
        AnalyticsEvent attemptEvent = reporter.eventFactory.createEvent(AnalyticsEventType.TPN_FETCH_ATTEMPT);
        Constants.AdType requestAdType = mediationRequest.getAdType();
        // The attempt event goes through AdRequestHelper.withAutoRequestFlag with the request's ad
        // type before the network data and request payload are attached.
        AnalyticsEvent event = AdRequestHelper.withAutoRequestFlag(requestAdType, "mediationRequest.adType", mediationRequest, reporter, attemptEvent, requestAdType);
        event.adSource = AnalyticsReporter.buildInstanceData(network);
        event.payload = AnalyticsReporter.buildPayload(mediationRequest);
        EventForwarder.forwardEvent(reporter.blockingEventSender, event, "event", event, false);
    }

    /**
     * Completion listener for a live fetch, run on executorService. It reports nothing after
     * cancellation or when the result is null. The fetch duration is now minus fetchStart, and the
     * result age is now minus the result's own time. For example, with fetchStart 10000, result
     * time 10200 and now 10500, the duration is 500 ms and the age 300 ms.
     */
    public static final void onInstanceFetchComplete(NonTraditionalNetworksRequest request, FetchRequest instanceFetch, NetworkModel network, FetchResult fetchResult, Throwable throwable) {
        Intrinsics.checkNotNullParameter(request, "this$0");
        Intrinsics.checkNotNullParameter(instanceFetch, "$instanceFetch");
        Intrinsics.checkNotNullParameter(network, "$network");
        if (!request.cancelled.get()) {
            request.clockHelper.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            // The field named requestStartedAt is used here as the fetch start time, so the reported
            // duration is now minus that value.
            long fetchStart = instanceFetch.requestStartedAt;
            if (fetchResult != null) {
                long time = currentTimeMillis - fetchResult.getTime();
                if (fetchResult.isSuccess()) {
                    request.analyticsReporter.reportTpnFetchFill(request.mediationRequest, network, currentTimeMillis - fetchStart, instanceFetch.cached, time);
                } else {
                    FetchFailure fetchFailure = fetchResult.getFetchFailure();
                    // A failure that is null or CANCELED skips analytics but still reaches the
                    // status event below.
                    if (fetchFailure != null && fetchFailure.getErrorType() != RequestFailure.CANCELED) {
                        // ADAPTER_NOT_STARTED is reported with the start failure reason the pool
                        // recorded for this network name. The non-null check that follows fails if
                        // the lookup yields null.
                        if (fetchFailure.getErrorType() == RequestFailure.ADAPTER_NOT_STARTED) {
                            AnalyticsReporter mediationEventReporter = request.analyticsReporter;
                            MediationRequest mediationRequest = request.mediationRequest;
                            AdapterPool adapterPool = request.adapterPool;
                            String name = network.getName();
                            AdapterState startFailureReason = (AdapterState) MapCompat.getOrDefaultCompat(adapterPool.startFailureReasons, name);
                            Intrinsics.checkNotNullExpressionValue(startFailureReason, "adapterPool.getStartFailureReason(network.name)");
                            mediationEventReporter.reportTpnFetchAdapterNotStarted(mediationRequest, network, startFailureReason);
                        } else {
                            // Every other failure type is reported as a no-fill, but the failure
                            // message is passed only when the type really is NO_FILL; otherwise
                            // the message argument is null.
                            FetchFailure noFillFailure = fetchFailure.getErrorType() == RequestFailure.NO_FILL ? fetchFailure : null;
                            String message = noFillFailure != null ? noFillFailure.getMessage() : null;
                            request.analyticsReporter.reportTpnFetchNoFill(request.mediationRequest, network, currentTimeMillis - fetchStart, instanceFetch.cached, time, message);
                        }
                    }
                }
                // The status event goes out for any non-null result that was not cancelled,
                // success or failure alike, whenever the mapper returns a status.
                WaterfallAuction.NetworkStatus fetchStatus = FetchResultMapper.toFetchStatus(fetchResult);
                if (fetchStatus != null) {
                    sendFetchStatusEvent(network, fetchStatus, null);
                }
            }
        }
    }

    /**
     * Each network either gets a live fetch, an unsupported result or an adapter-not-started
     * result. Capped, unsupported and not-started entries go on to the next network, so every
     * network in the list is checked.
     */
    public final void requestNetworks() {
        for (final NetworkModel network : this.nonTraditionalNetworks) {
            final String name = network.getName();
            Logger.debug("NonTraditionalNetworksRequest - checking entry: " + name + " [" + network.getInstanceId() + "]");
            AdapterPool adapterPool = this.adapterPool;
            NetworkAdapter networkAdapter;
            // The adapter lookup holds the pool's monitor, so it cannot interleave with other code
            // synchronized on the same pool.
            synchronized (adapterPool) {
                networkAdapter = adapterPool.getAdapter(name, true);
            }
            // A null adapter skips straight to the not-started branch that follows this if block.
            if (networkAdapter != null) {
                // An adapter whose start is still pending is used; one whose start finished unsuccessfully is rejected.
                boolean adapterFailedToStart = false;
                if (networkAdapter.getAdapterStarted().isDone()) {
                    SettableFuture<Boolean> adapterStarted = networkAdapter.getAdapterStarted();
                    Intrinsics.checkNotNullExpressionValue(adapterStarted, "networkAdapter.adapterStarted");
                    // The start counts as failed unless the finished future yields TRUE; FALSE is
                    // the fallback value given to getValueOrDefault.
                    adapterFailedToStart = !(Boolean) FutureUtils.getValueOrDefault(adapterStarted, Boolean.FALSE);
                }
                if (!adapterFailedToStart) {
                    // Capping is checked only for usable adapters. A capped network gets a CAPPED
                    // status event, but no analytics and no pendingFetches entry.
                    if (network.isCapped(impressionsStore)) {
                        sendFetchStatusEvent(network, WaterfallAuction.NetworkStatus.CAPPED, null);
                        Logger.debug("NonTraditionalNetworksRequest - " + name + " - Ad fetch not allowed for network");
                        continue;
                    }
                    FetchOptions.Companion companion = FetchOptions.Companion;
                    Constants.AdType adType = this.placement.getAdType();
                    ScreenMetrics screenUtils = this.screenUtils;
                    companion.getClass();
                    Intrinsics.checkNotNullParameter(name, "network");
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
                    // The fetch options carry the network name, the placement's ad type, the
                    // screen metrics, the instance id and the placement. Banner options from the
                    // mediation request are added only for banner placements.
                    FetchOptions.Builder builder = new FetchOptions.Builder(name, adType, screenUtils);
                    String instanceId = network.getInstanceId();
                    Intrinsics.checkNotNullParameter(instanceId, "networkInstanceId");
                    builder.networkInstanceId = instanceId;
                    Placement placement = this.placement;
                    Intrinsics.checkNotNullParameter(placement, "placement");
                    builder.placement = placement;
                    if (this.placement.getAdType() == Constants.AdType.BANNER) {
                        builder.internalBannerOptions = this.mediationRequest.getInternalBannerOptions();
                    }
                    final FetchOptions fetchOptions = new FetchOptions(builder, null);
                    // An unsupported request never reaches the adapter's fetch. Instead, a
                    // FetchRequest stamped with the current time is stored with its result future
                    // already set to an UNSUPPORTED_AD_TYPE failure.
                    if (!networkAdapter.isFetchSupported(fetchOptions)) {
                        String adTypeName = FetchOptionsExtensionsKt.getAdTypeName(fetchOptions);
                        String message = "The " + networkAdapter.getMarketingName() + " adapter does not support " + adTypeName + " yet.";
                        Logger.debug("NonTraditionalNetworksRequest - " + name + " does not support " + adTypeName + " yet.");
                        LinkedHashMap linkedHashMap = this.pendingFetches;
                        this.clockHelper.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        FetchRequest fetchRequest = new FetchRequest(currentTimeMillis);
                        FetchResult result = this.fetchResultFactory.getFailedFetchResult(new FetchFailure(RequestFailure.UNSUPPORTED_AD_TYPE, message));
                        Intrinsics.checkNotNullExpressionValue(result, "fetchResultFactory.getFa…PORTED_AD_TYPE, message))");
                        fetchRequest.resultFuture.set(result);
                        linkedHashMap.put(network, fetchRequest);
                        AnalyticsReporter mediationEventReporter = this.analyticsReporter;
                        MediationRequest mediationRequest = this.mediationRequest;
                        // The reported reason tells the two cases apart: if the adapter supports
                        // this ad type in general, the rejection is reported as an unsupported
                        // banner size, otherwise as an unsupported ad type.
                        mediationEventReporter.reportTpnFetchUnsupportedAdType(mediationRequest, network, networkAdapter.getAllAdTypeCapabilities().contains(fetchOptions.getAdType()) ? "Unsupported banner size" : "Unsupported ad type");
                        sendFetchStatusEvent(network, WaterfallAuction.NetworkStatus.UNSUPPORTED_AD_TYPE, null);
                        continue;
                    }
                    // For a live fetch, the attempt is reported, the completion listener is
                    // attached to run on executorService, and REQUESTING is posted; only then is
                    // the request stored in pendingFetches.
                    final FetchRequest fetch = networkAdapter.fetch(fetchOptions);
                    reportFetchAttempt(this.analyticsReporter, this.mediationRequest, network);
                    fetch.resultFuture.addListener((fetchResult, throwable) -> onInstanceFetchComplete(this, fetch, network, fetchResult, throwable), this.executorService);
                    Intrinsics.checkNotNullExpressionValue(fetch, "networkAdapter.fetch(fet…torService)\n            }");
                    sendFetchStatusEvent(network, WaterfallAuction.NetworkStatus.REQUESTING, null);
                    this.pendingFetches.put(network, fetch);
                    continue;
                }
            }
            // Reached when the adapter is null or finished starting without success. The stored
            // FetchRequest already holds an ADAPTER_NOT_STARTED result timestamped by the fetch
            // result factory's clock. The rejection is then reported with the pool's start failure
            // reason, followed by an ADAPTER_ERROR status.
            LinkedHashMap linkedHashMap2 = this.pendingFetches;
            this.clockHelper.getClass();
            long currentTimeMillis2 = System.currentTimeMillis();
            FetchRequest fetchRequest2 = new FetchRequest(currentTimeMillis2);
            this.fetchResultFactory.clockHelper.getClass();
            FetchResult fetchResult3 = new FetchResult(System.currentTimeMillis(), FetchFailure.ADAPTER_NOT_STARTED);
            Intrinsics.checkNotNullExpressionValue(fetchResult3, "fetchResultFactory.adapterNotStarted");
            fetchRequest2.resultFuture.set(fetchResult3);
            linkedHashMap2.put(network, fetchRequest2);
            AnalyticsReporter mediationEventReporter2 = this.analyticsReporter;
            MediationRequest mediationRequest2 = this.mediationRequest;
            AdapterState startFailureReason = (AdapterState) MapCompat.getOrDefaultCompat(this.adapterPool.startFailureReasons, name);
            Intrinsics.checkNotNullExpressionValue(startFailureReason, "adapterPool.getStartFailureReason(networkName)");
            mediationEventReporter2.reportTpnFetchAdapterNotStarted(mediationRequest2, network, startFailureReason);
            sendFetchStatusEvent(network, WaterfallAuction.NetworkStatus.ADAPTER_ERROR, null);
            Logger.debug("NonTraditionalNetworksRequest - " + name + " - Rejected, adapter failed to start");
        }
    }

    /**
     * An immutable status snapshot that sendFetchStatusEvent posts as message.obj; elapsedMillis
     * is the only field allowed to be null.
     */
    public static final class FetchStatusEvent {
        public final WaterfallAuction.NetworkStatus status;
        public final String networkName;
        public final String networkInstanceId;
        public final Double elapsedMillis;

        public FetchStatusEvent(WaterfallAuction.NetworkStatus status, Double elapsedMillis, String networkName, String networkInstanceId) {
            Intrinsics.checkNotNullParameter(status, "fetchStatusDuringWaterfall");
            Intrinsics.checkNotNullParameter(networkName, "networkName");
            Intrinsics.checkNotNullParameter(networkInstanceId, "networkInstanceId");
            this.status = status;
            this.networkName = networkName;
            this.networkInstanceId = networkInstanceId;
            this.elapsedMillis = elapsedMillis;
        }
    }
}
