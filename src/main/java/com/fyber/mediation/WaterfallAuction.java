/*
 * Runs a sequential waterfall over a placement's network models. Each model gets one entry holding
 * its adapter and latest fetch result, and a shared iterator marks the next entry to request. Each
 * entry's result listener feeds onNetworkResult, which ends the audit on the first fill or
 * requests the next entry after a failure. Fetch listeners and per-network timers turn adapter
 * outcomes into entry results, while a scheduled audit timer can end everything early. The
 * auditFinished flag and the single-use auditResults future are shared by all these paths, and
 * finishAudit publishes one NetworkResult per entry in waterfall order.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.concurrency.FutureForwarder;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class will be responsible to hold the business logic
 * for the waterfall mediation auction.
 */
public final class WaterfallAuction {

    /**
     * Entries follow the order of networkModels, and every loop over them keeps that order,
     * including stopping, expiry and result publishing.
     */
    public final ArrayList<WaterfallEntry> entries;
    public final Placement placement;
    public final List<NetworkModel> networkModels;
    public final int auditTimeoutMs;
    public final ScheduledThreadPoolExecutor executor;
    public final AdapterPool adapterPool;
    public final MediationRequest mediationRequest;
    public final ImpressionsStore cappingRules;
    public final Utils.ClockHelper clock;
    public final AnalyticsReporter eventReporter;
    public final FetchResult.Factory resultFactory;
    /**
     * Becomes true once the audit ends by fill, exhaustion or expiry. After that, results are
     * ignored unless their request was issued with done set to true.
     */
    public final AtomicBoolean auditFinished = new AtomicBoolean(false);
    public final ScreenMetrics screenUtils;
    /**
     * Completed at most once, by the first finishAudit. Its isDone state makes later finishAudit
     * calls and expireAudit do nothing more.
     */
    public final SettableFuture<List<NetworkResult>> auditResults;
    /**
     * Shared cursor over entries: onNetworkResult calls next() after a failure, so through this
     * cursor each entry is handed out at most once.
     */
    public Iterator<WaterfallEntry> networkIterator;

    public WaterfallAuction(Builder builder) {
        this.placement = builder.placement;
        this.entries = new ArrayList<>();
        this.networkModels = builder.networkModels;
        this.adapterPool = builder.adapterPool;
        this.auditTimeoutMs = builder.auditLimit;
        this.executor = builder.executor;
        this.mediationRequest = builder.mediationRequest;
        this.cappingRules = builder.cappingRules;
        this.clock = builder.clock;
        this.eventReporter = builder.eventReporter;
        this.resultFactory = builder.resultFactory;
        this.screenUtils = builder.screenUtils;
        this.auditResults = SettableFuture.create();

        // Must come after resultFactory, adapterPool and networkModels are assigned, because
        // initEntries reads all three.
        initEntries();
    }

    /**
     * Builds a StatusEvent only when the event bus has receivers for message code 16, then
     * delivers it through the bus's main-thread Handler.
     */
    public static void notifyEntryStatus(WaterfallEntry entry, NetworkStatus status) {
        if (EventBus.hasReceivers(16)) {
            NetworkModel networkModel = entry.networkModel;
            StatusEvent event = new StatusEvent(
                    status,
                    networkModel.getName(),
                    networkModel.getInstanceId()
            );
            Handler eventBusMainThread = EventBus.eventBusMainThread;
            Message message = eventBusMainThread.obtainMessage(16);
            message.obj = event;
            eventBusMainThread.sendMessage(message);
        }
    }

    /**
     * Called by the audit timer. The early return makes expiry a no-op once results are published
     * or another path has set auditFinished. The compareAndSet makes this call the one that closes
     * the audit.
     */
    private void expireAudit(long timeoutSeconds) {
        if (auditResults.isDone() || !auditFinished.compareAndSet(false, true)) {
            return;
        }
        Logger.debug("Waterfall - Time to auction of " + timeoutSeconds + " seconds has expired.");

        // At most one never-requested, ready entry is requested during expiry. For example, with A
        // already requested and B and C never requested and both ready, B is requested while A and
        // C are cancelled.
        boolean preloadNetworkUsed = false;

        for (WaterfallEntry entry : entries) {
            if (!preloadNetworkUsed) {
                FetchRequest fetchRequest = entry.fetchRequest;
                // An entry with no fetch request counts as never requested, because its start time
                // is taken as 0.
                long requestTime = fetchRequest != null ? fetchRequest.requestStartedAt : 0L;
                NetworkAdapter adapter = entry.adapter;
                NetworkModel networkModel = entry.networkModel;
                // an entry that was never requested but already has an ad ready is still requested
                boolean readyWithoutRequest = requestTime == 0L
                        && adapter != null
                        && !networkModel.isCapped(cappingRules)
                        && adapter.isReady(networkModel.adType, networkModel.getInstanceId());

                if (readyWithoutRequest) {
                    // done=true lets onFetchCompleted still process this entry's result even
                    // though auditFinished is already set.
                    requestEntry(entry, true);
                    preloadNetworkUsed = true;
                    continue;
                }
            }

            // Every other entry, requested or not, is marked cancelled and stopped with a timeout
            // reason.
            entry.cancelled = true;
            entry.stop("Timeout has been reached");
        }

        // Results are published and TIMEOUT posted right after any preload request has been
        // issued.
        finishAudit();
        postEvent(AuditOutcome.TIMEOUT);
    }

    /**
     * Runs three checks in order: the adapter started, the network is not capped, the fetch is
     * supported. The first failing check writes a failure result and a status, then returns
     * without fetching. The done flag is only passed on to fetch.
     */
    public final void requestEntry(WaterfallEntry entry, boolean done) {
        NetworkModel networkModel = entry.networkModel;
        String networkName = networkModel.getName();
        // REQUESTING is posted before any check, so a rejected entry shows REQUESTING followed by
        // its rejection status.
        notifyEntryStatus(entry, NetworkStatus.REQUESTING);

        Logger.debug("Waterfall - checking entry: " + networkName);
        NetworkAdapter adapter = entry.adapter;

        // Rejects a missing adapter, or one whose start future has finished with false. A start
        // that is still pending passes, and the fetch goes ahead.
        if (adapter == null || adapter.getAdapterStarted().isDone()
                && !(Boolean) FutureUtils.getValueOrDefault(adapter.getAdapterStarted(), Boolean.FALSE)) {
            Logger.debug("Waterfall - " + networkName + " - Rejected, adapter failed to start");
            entry.updateResult(new FetchResult(System.currentTimeMillis(), FetchFailure.ADAPTER_NOT_STARTED));

            // The reported reason is the adapter pool's recorded start failure for this network
            // name.
            eventReporter.reportTpnFetchAdapterNotStarted(
                    mediationRequest, entry.networkModel,
                    (AdapterState) MapCompat.getOrDefaultCompat(adapterPool.startFailureReasons, networkName));

            notifyEntryStatus(entry, NetworkStatus.ADAPTER_ERROR);
            return;
        }

        // The network model decides capping against the impressions store.
        if (networkModel.isCapped(cappingRules)) {
            Logger.debug("Waterfall - " + networkName + " - Ad fetch not allowed for network: \"" + networkName + "\"");
            entry.updateResult(new FetchResult(System.currentTimeMillis(), FetchFailure.CAPPED));

            // There is no fetch event for a capped network (as for the non traditional ones), only
            // the status.
            notifyEntryStatus(entry, NetworkStatus.CAPPED);
            return;
        }

        FetchOptions.Builder optionsBuilder = FetchOptions
                .builder(networkName, this.placement.getAdType(), screenUtils);
        optionsBuilder.networkInstanceId = networkModel.getInstanceId();
        optionsBuilder.placement = this.placement;
        optionsBuilder.adRequestId = this.mediationRequest.getRequestId();
        // The hybrid flag is read from the instance data key is_hybrid_setup and defaults to false
        // when absent.
        optionsBuilder.isHybridSetup = entry.networkModel.instanceData
                .get$fairbid_sdk_release("is_hybrid_setup", Boolean.FALSE).booleanValue();

        // Banner requests also carry the mediation request's internal banner options.
        if (this.placement.getAdType() == Constants.AdType.BANNER && this.mediationRequest != null) {
            optionsBuilder.internalBannerOptions = this.mediationRequest.getInternalBannerOptions();
        }

        FetchOptions options = new FetchOptions(optionsBuilder, null);

        if (!adapter.isFetchSupported(options)) {
            String adTypeName = FetchOptionsExtensionsKt.getAdTypeName(options);
            String failureMessage = String.format(Locale.ENGLISH, "The %s adapter does not support %s yet.",
                    adapter.getMarketingName(), adTypeName);
            Logger.debug(
                    "Waterfall - " + networkName + " does not support " + adTypeName + " yet.");
            entry.updateResult(resultFactory.getFailedFetchResult(
                    new FetchFailure(RequestFailure.UNSUPPORTED_AD_TYPE, failureMessage)));
            // The reason depends on the capabilities list: if the adapter lists this ad type but
            // still rejects the options, the reason is "Unsupported banner size"; otherwise it is
            // "Unsupported ad type".
            eventReporter.reportTpnFetchUnsupportedAdType(mediationRequest, entry.networkModel,
                    adapter.getAllAdTypeCapabilities().contains(options.getAdType())
                            ? "Unsupported banner size"
                            : "Unsupported ad type");
            notifyEntryStatus(entry, NetworkStatus.UNSUPPORTED_AD_TYPE);
            return;
        }

        // Only an adapter that is started or still starting, not capped and supporting the options
        // reaches the fetch.
        fetch(entry, adapter, options, done);
    }

    /**
     * Issues the adapter fetch and attaches listeners to its result future. onFetchCompleted
     * handles the real outcome. For non-cached requests, a timed copy whose expiry yields a
     * TIMEOUT result is added too.
     */
    public final void fetch(WaterfallEntry entry, NetworkAdapter adapter, FetchOptions options, boolean done) {
        NonTraditionalNetworksRequest.reportFetchAttempt(eventReporter, mediationRequest, entry.networkModel);

        FetchRequest fetchRequest = adapter.fetch(options);
        // The request is stored on the entry before listeners are added, so later reads of
        // requestStartedAt and cached find it.
        entry.fetchRequest = fetchRequest;
        SettableFuture<FetchResult> resultFuture = fetchRequest.resultFuture;
        // Runs on the executor and captures done, so results of requests issued during expiry
        // survive the finished audit.
        resultFuture.addListener((SettableFuture.Listener<FetchResult>) (result, throwable) ->
                this.onFetchCompleted(
                        done, entry, fetchRequest, result, throwable
                ), executor);

        if (!fetchRequest.cached) {
            // Per-network timeout in seconds, taken from the network model.
            long timeoutSeconds = entry.networkModel.getTimeoutSeconds();
            // the timeout is applied to a copy, so the original future is left untouched
            SettableFuture<FetchResult> future = SettableFuture.create();
            // Forwards the real outcome into the copy, so a result that arrives first completes
            // the copy before the timer can fail it.
            resultFuture.addListener(new FutureForwarder(resultFuture, future), executor);

            // If the timer wins, the copy fails, and onFetchTimeout checks for a TimeoutException
            // cause before writing a TIMEOUT result; any other outcome of the copy is ignored
            // there.
            FutureUtils.withTimeout(
                    future,
                    executor,
                    timeoutSeconds,
                    TimeUnit.SECONDS
            ).addListener((SettableFuture.Listener<FetchResult>) (result, throwable) ->
                    this.onFetchTimeout(
                            entry,
                            result,
                            throwable
                    ), executor);
        } else if (!resultFuture.isDone()) {
            // A cached request whose future is still pending gets a TIMEOUT result at once instead
            // of a timer. Its later completion still reaches onFetchCompleted.
            entry.updateResult(new FetchResult(System.currentTimeMillis(), FetchFailure.TIMEOUT));
        }
    }

    /**
     * Posts the audit outcome under message code 17 with the placement id in arg1, only when
     * receivers exist.
     */
    private void postEvent(AuditOutcome auditOutcome) {
        if (EventBus.hasReceivers(17)) {
            Handler eventBusMainThread = EventBus.eventBusMainThread;
            Message message = eventBusMainThread.obtainMessage(17);
            message.arg1 = placement.getId();
            message.obj = auditOutcome;
            eventBusMainThread.sendMessage(message);
        }
    }

    public final void initEntries() {
        // Every entry starts with the same NOT_YET_REQUESTED failure. On an entry's first update,
        // the previous result therefore carries a failure and onNetworkResult passes its null
        // check.
        FetchResult initialResult = resultFactory.getFailedFetchResult(
                new FetchFailure(RequestFailure.NOT_YET_REQUESTED, "Not yet requested"));
        for (NetworkModel networkModel : networkModels) {
            NetworkAdapter adapter;
            // The adapter pool is locked for each lookup. The returned adapter may be null, and
            // requestEntry rejects such entries.
            synchronized (adapterPool) {
                adapter = adapterPool.getAdapter(networkModel.getName(), true);
            }
            WaterfallEntry entry = new WaterfallEntry(adapter, networkModel, initialResult, resultFactory);
            // Installed as the entry's result listener, receiving the previous and the current
            // result of that entry.
            entry.resultListener = (previousResult, currentResult) ->
                    this.onNetworkResult(entry, previousResult, currentResult);
            entries.add(entry);
        }
        // Created only after all entries are added; adding to the list later would invalidate this
        // ArrayList iterator.
        networkIterator = entries.iterator();
    }

    public final void startAuditTimer() {
        // Integer division used only in the log line: 2500 ms gives 2 seconds. An unset builder
        // auditLimit of 0 schedules expiry with no delay.
        long timeoutSeconds = auditTimeoutMs / 1000;
        Logger.debug("Waterfall - Setting audit timeout for " + auditTimeoutMs + " ms");
        executor.schedule(() -> expireAudit(timeoutSeconds), auditTimeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Reacts to each change of an entry's result. A fill ends the audit. A failure posts a status
     * and then, unless the entry had already timed out, either requests the next entry or ends the
     * audit with NO_FILL.
     */
    private void onNetworkResult(WaterfallEntry entry,
                                 FetchResult previousResult,
                                 FetchResult currentResult) {
        if (auditFinished.get()) {
            return;
        }

        if (currentResult.isSuccess()) {
            Logger.debug("Waterfall - Got a fill from " + entry.networkModel.getName());

            notifyEntryStatus(entry, NetworkStatus.FILL);

            // Only the caller that flips auditFinished stops the other entries, so a concurrent
            // path that closes the audit does not stop them a second time.
            if (auditFinished.compareAndSet(false, true)) {
                for (WaterfallEntry waterfallEntry : entries) {
                    FetchResult entryResult = waterfallEntry.result;
                    // Stopping may rewrite a pending entry's result. Comparing it with the saved
                    // result posts a status only for entries that stop changed, chosen by the new
                    // failure type.
                    waterfallEntry.stop("Waterfall audit stopped");

                    if (!entryResult.equals(waterfallEntry.result)) {
                        NetworkStatus status;
                        switch (waterfallEntry.result.getFetchFailure().getErrorType()) {
                            case TIMEOUT:
                                status = NetworkStatus.TIMEOUT;
                                break;
                            case SKIPPED:
                                status = NetworkStatus.SKIPPED;
                                break;
                            default:
                                status = NetworkStatus.NO_FILL;
                                break;
                        }
                        notifyEntryStatus(waterfallEntry, status);
                    }
                }
            }

            // finishAudit publishes the filled entry together with every stopped entry.
            finishAudit();
            postEvent(AuditOutcome.FILL);
        } else {
            // The status below comes from the entry's stored result, not from currentResult.
            FetchFailure failure = entry.result.getFetchFailure();
            Logger.debug("Waterfall - Fetch was not successful for " + entry.networkModel.getName() + " - Reason: " + failure);

            FetchFailure previousFailure = previousResult.getFetchFailure();
            // No previous failure means the entry already held a fill, so a later failure changes
            // nothing here.
            if (previousFailure == null) {
                return;
            }

            if (failure != null) {
                // TIMEOUT and SKIPPED keep their own status; every other failure type is shown as
                // NO_FILL.
                NetworkStatus status;
                switch (failure.getErrorType()) {
                    case TIMEOUT:
                        status = NetworkStatus.TIMEOUT;
                        break;
                    case SKIPPED:
                        status = NetworkStatus.SKIPPED;
                        break;
                    default:
                        status = NetworkStatus.NO_FILL;
                        break;
                }
                notifyEntryStatus(entry, status);
            }

            if (previousFailure.getErrorType() == RequestFailure.TIMEOUT) {
                // the waterfall already moved on when this entry timed out
                return;
            }

            // The next entry is requested only while entries remain, the audit is open and no
            // entry holds a fill.
            boolean fetchNext = networkIterator.hasNext() && !auditFinished.get();
            if (fetchNext) {
                for (WaterfallEntry entryCallback : entries) {
                    if (entryCallback.result.isSuccess()) {
                        fetchNext = false;
                        break;
                    }
                }
            }

            if (fetchNext) {
                // done=false, so if the audit closes before this result arrives, onFetchCompleted
                // drops it.
                requestEntry(networkIterator.next(), false);
            } else {
                Logger.debug("Waterfall - No more networks to fetch in the waterfall");
                // Reached when the iterator is exhausted, the audit is closed or some entry holds
                // a fill. The audit is then published with NO_FILL.
                finishAudit();
                postEvent(AuditOutcome.NO_FILL);
            }
        }
    }

    /**
     * Receives the timed copy's outcome. Only a failure whose cause is a TimeoutException becomes
     * a TIMEOUT result; normal completions are left to onFetchCompleted.
     */
    private void onFetchTimeout(WaterfallEntry entry,
                                FetchResult result,
                                Throwable failure) {
        if (failure != null && failure.getCause() instanceof TimeoutException) {
            entry.updateResult(new FetchResult(System.currentTimeMillis(), FetchFailure.TIMEOUT));
        }
    }

    private void onFetchCompleted(boolean done,
                                  WaterfallEntry entry,
                                  FetchRequest request,
                                  FetchResult fetchResult,
                                  Throwable failure) {
        // A result that arrives after the audit has ended is dropped, unless its request came from
        // the expiry-time preload.
        if (auditFinished.get() && !done) {
            Logger.debug("Waterfall - we received a result after the audit has been finished, we're not gonna process it...");
            return;
        }

        // A missing result becomes an UNKNOWN failure. Its message comes from the throwable's
        // cause if present, else from the throwable itself, else a default text.
        if (fetchResult == null) {
            String errorMessage = "Unknown issue happened";
            if (failure != null) {
                errorMessage = failure.getCause() != null ? failure.getCause().getLocalizedMessage() : failure.getLocalizedMessage();
            }
            fetchResult = resultFactory.getFailedFetchResult(
                    new FetchFailure(RequestFailure.UNKNOWN, errorMessage));
        }

        long currentTimeMillis = System.currentTimeMillis();
        FetchRequest entryRequest = entry.fetchRequest;
        // Both values are durations in milliseconds. A request started at 1000, with now at 1750,
        // gives requestStarted 750; resultReceived is the time since the result's own timestamp.
        long requestStarted = currentTimeMillis - (entryRequest != null ? entryRequest.requestStartedAt : 0L);
        long resultReceived = currentTimeMillis - fetchResult.getTime();

        // Analytics are sent only when updateResult returns true. A fill, an adapter-not-started
        // failure and other failures each get their own report, and cancels get none.
        if (entry.updateResult(fetchResult)) {
            NetworkModel model = entry.networkModel;
            FetchFailure fetchFailure = fetchResult.getFetchFailure();
            if (fetchFailure == null) {
                eventReporter.reportTpnFetchFill(
                        mediationRequest, model, requestStarted, request.cached, resultReceived);
            } else if (fetchFailure.getErrorType() == RequestFailure.CANCELED) {
                // canceled fetches are not reported
            } else if (fetchFailure.getErrorType() == RequestFailure.ADAPTER_NOT_STARTED) {
                eventReporter.reportTpnFetchAdapterNotStarted(
                        mediationRequest, model,
                        (AdapterState) MapCompat.getOrDefaultCompat(adapterPool.startFailureReasons, model.getName()));
            } else {
                // A plain NO_FILL sends no reason; other failures send their message.
                String failureReason = fetchFailure.getErrorType() == RequestFailure.NO_FILL
                        ? null
                        : fetchFailure.getMessage();

                eventReporter.reportTpnFetchNoFill(mediationRequest,
                        model, requestStarted, request.cached,
                        resultReceived, failureReason);
            }
        }
    }

    /**
     * Marks the audit as finished and publishes the results of all entries.
     */
    public final void finishAudit() {
        // Set before the guard, so every caller, even a late one, leaves the audit marked
        // finished.
        auditFinished.set(true);
        // Results are built only on the first call.
        if (!auditResults.isDone()) {
            List<NetworkResult> results = new ArrayList<>(entries.size());
            for (WaterfallEntry entry : entries) {
                FetchResult fetchResult = entry.result;
                NetworkModel networkModel = entry.networkModel;
                NetworkResult.Builder builder = new NetworkResult
                        .Builder(fetchResult, networkModel, entry.adapter, mediationRequest.getRequestId());
                builder.setCpm(networkModel.ecpm)
                        .setPricingValue(networkModel.pricingValue);
                // Entries without an adapter get no demand source.
                if (entry.adapter != null) {
                    builder.setDemandSource(entry.adapter.getMarketingName());
                }
                results.add(builder.build());
                // Each timed-out entry also reports a fetch timeout, with the time since its
                // request started and whether the request was cached.
                if (fetchResult.getFetchFailure() != null &&
                        fetchResult.getFetchFailure().getErrorType() == RequestFailure.TIMEOUT) {
                    // timeout analytics
                    long requestStarted = System.currentTimeMillis() -
                            (entry.fetchRequest != null ? entry.fetchRequest.requestStartedAt : 0L);

                    boolean cached = entry.fetchRequest != null && entry.fetchRequest.cached;

                    eventReporter.reportTpnFetchTimeout(mediationRequest,
                            entry.networkModel, requestStarted,
                            cached);
                }
            }
            auditResults.set(results);
        }
    }

    @Override
    public final String toString() {
        // Each entry is followed by a newline and tab; an empty waterfall prints None.
        StringBuilder builder = new StringBuilder("\nWaterfall Mediation Networks:\n");
        if (entries.isEmpty()) {
            builder.append("\t+-- None");
        } else {
            for (WaterfallEntry entry : entries) {
                builder.append(entry);
                builder.append("\n\t");
            }
        }
        return builder.toString();
    }

    /**
     * Outcome of a waterfall audit:
     * - FILL: a network filled the audit
     * - NO_FILL: no network filled the audit
     * - TIMEOUT: the audit time ran out
     */
    public enum AuditOutcome {
        FILL, NO_FILL, TIMEOUT
    }

    /**
     * Per-entry statuses sent through notifyEntryStatus.
     */
    public enum NetworkStatus {
        REQUESTING, FILL, NO_FILL, TIMEOUT, SKIPPED, CAPPED, ADAPTER_ERROR, UNSUPPORTED_AD_TYPE
    }

    /**
     * Payload of a status message: the status plus the network's name and instance id.
     */
    public static final class StatusEvent {
        public final NetworkStatus status;
        public final String networkName;
        public final String instanceId;

        public StatusEvent(NetworkStatus status, String networkName, String instanceId) {
            this.status = status;
            this.networkName = networkName;
            this.instanceId = instanceId;
        }
    }

    /**
     * A builder for the {@link WaterfallAuction} class.
     */
    public static final class Builder {

        public final Placement placement;
        public final List<NetworkModel> networkModels;
        public final ScreenMetrics screenUtils;
        public final AdapterPool adapterPool;
        public final ImpressionsStore cappingRules;
        public final ScheduledThreadPoolExecutor executor;
        public final AnalyticsReporter eventReporter;
        public final FetchResult.Factory resultFactory;
        /** Audit time limit in milliseconds. */
        public int auditLimit;
        /**
         * Stays null until assigned, yet requestEntry and finishAudit call its getRequestId, so it
         * must be set before the auction runs.
         */
        public MediationRequest mediationRequest;
        public Utils.ClockHelper clock;

        /**
         * Mandatory data to our waterfall builder
         *
         * @param placement     that is requesting the waterfall
         * @param adapterPool   which contains all the adapters
         * @param cappingRules  used to check whether a network is capped
         * @param screenUtils  passed on to the fetch options
         * @param sortedModels  the network models of the waterfall
         * @param eventReporter to report analytics events
         * @param resultFactory to create fetch results
         */
        public Builder(
                Placement placement,
                AdapterPool adapterPool,
                ImpressionsStore cappingRules,
                ScreenMetrics screenUtils,
                List<NetworkModel> sortedModels,
                AnalyticsReporter eventReporter,
                FetchResult.Factory resultFactory) {

            // The executor is the shared ExecutorPool instance; the clock starts as a new
            // ClockHelper and can be reassigned.
            this.executor = ExecutorPool.getInstance();
            this.clock = new Utils.ClockHelper();

            this.placement = placement;
            this.adapterPool = adapterPool;
            this.cappingRules = cappingRules;
            this.screenUtils = screenUtils;
            this.networkModels = sortedModels;
            this.eventReporter = eventReporter;
            this.resultFactory = resultFactory;
        }
    }
}
