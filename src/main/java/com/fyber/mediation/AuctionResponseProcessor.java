/*
 * Turns an auction winner into a real ad load and publishes the outcome on one shared future,
 * auctionResultFuture. processProgrammaticResponse and processExchangeResponse each get an adapter
 * from the pool and a NetworkModel, report the auction response to analytics, build FetchOptions
 * and pass them to startNetworkRequest. If the adapter or model is missing, they fail the future
 * instead. startNetworkRequest calls the adapter's fetch, bounds it with withTimeout and attaches
 * FetchCompletionListener, which reports analytics, posts load-status events and sets the future
 * to a NetworkResult. When the timeout fires first, reportLateOutcomeOnTimeout keeps listening to
 * the original fetch so that a late result is still reported.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.FutureForwarder;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

/**
 * Both process methods return the same auctionResultFuture instance, created once in the
 * constructor, so callers of either method observe the same result channel.
 */
public final class AuctionResponseProcessor {

    public final Placement placement;

    /**
     * Its id seeds the synthesized exchange NetworkModel, and its configuration supplies
     * exchange_load_timeout.
     */
    public final MediationSettings adUnit;
    public final MediationRequest mediationRequest;
    public final AdapterPool adapterPool;
    public final ScreenMetrics screenUtils;
    public final FetchResult.Factory fetchResultFactory;
    public final AnalyticsReporter analyticsReporter;
    public final Utils.ClockHelper clockHelper;
    public final ScheduledExecutorService scheduler;
    /**
     * Passed unchanged to every Fmp analytics call; it does not change which path is taken.
     */
    public final boolean exchangeEnabled;
    public final PrefixedLogger logger;

    /**
     * Failed with an AuctionErrors exception when an adapter or waterfall entry is missing;
     * otherwise set to a NetworkResult by FetchCompletionListener when the fetch finishes, fails
     * or times out.
     */
    public final SettableFuture<NetworkResult> auctionResultFuture;

    public AuctionResponseProcessor(
            Placement placement,
            MediationSettings adUnit,
            MediationRequest mediationRequest,
            AdapterPool adapterPool,
            ScreenMetrics screenUtils,
            FetchResult.Factory fetchResultFactory,
            AnalyticsReporter analyticsReporter,
            Utils.ClockHelper clockHelper,
            ScheduledExecutorService scheduledExecutorService,
            boolean exchangeEnabled,
            PrefixedLogger logger
    ) {
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationRequest = mediationRequest;
        this.adapterPool = adapterPool;
        this.screenUtils = screenUtils;
        this.fetchResultFactory = fetchResultFactory;
        this.analyticsReporter = analyticsReporter;
        this.clockHelper = clockHelper;
        this.scheduler = scheduledExecutorService;
        this.exchangeEnabled = exchangeEnabled;
        this.logger = logger;

        this.auctionResultFuture = SettableFuture.create();
    }

    /**
     * Handles a programmatic auction winner. For example, if pmnAd names a network whose pooled
     * adapter is a ProgrammaticNetworkAdapter with canonical name X, the waterfall is scanned for
     * the first NetworkModel named X, and that model's instance id and timeout seconds drive the
     * fetch. A null or non-programmatic adapter, or no match in the waterfall, fails the future
     * before any fetch starts.
     */
    public final SettableFuture<NetworkResult> processProgrammaticResponse(
            ProgrammaticAuctionResponse auctionResponse
    ) {
        PMNAd pmnAd = auctionResponse.pmnAd;
        AuctionData bidData = auctionResponse.auctionData;

        logger.debug("processProgrammaticResponse called for : [" + pmnAd + "]");

        String networkName = pmnAd.getNetworkName();

        NetworkAdapter networkAdapter;
        // The lookup synchronizes on the pool object itself, as processExchangeResponse does, so
        // concurrent lookups through this class are serialized.
        synchronized (adapterPool) {
            networkAdapter = adapterPool.getAdapter(networkName, true);
        }
        // instanceof is also false for a null adapter, so a network with no pooled adapter lands
        // in the else branch.
        if (networkAdapter instanceof ProgrammaticNetworkAdapter) {
            String networkCanonicalName = networkAdapter.getCanonicalName();

            Iterable<NetworkModel> currentWaterfall = auctionResponse.waterfall;
            NetworkModel networkModel = null;

            // Matches on the adapter's canonical name, not on the name from pmnAd; the first match
            // wins and later entries with the same name are ignored.
            for (NetworkModel network : currentWaterfall) {
                if (networkCanonicalName.equals(network.getName())) {
                    networkModel = network;
                    break;
                }
            }

            if (networkModel != null) {
                analyticsReporter.reportAuctionPmnResponseSuccess(
                        networkModel, placement, adUnit, mediationRequest, bidData
                );

                // Built with the matched model's name, not pmnAd's network name, so both come out
                // the same only when the canonical name match above succeeded.
                FetchOptions.Builder builder = new FetchOptions.Builder(
                        networkModel.getName(), placement.getAdType(), screenUtils
                );
                builder.networkInstanceId = networkModel.getInstanceId();
                builder.isBiddingRequired = true;
                // A non-null pmnAd is what later makes startNetworkRequest treat this fetch as
                // programmatic.
                builder.pmnAd = pmnAd;
                builder.placement = placement;
                builder.internalBannerOptions = mediationRequest.getInternalBannerOptions();
                FetchOptions fetchOptions = new FetchOptions(builder, null);

                logger.debug("processExchangeAdResponseProgrammatic success for network: " + networkName + " [" + placement.getAdType() + "]");
                // The demand source label is the adapter's marketing name plus a suffix; a
                // marketing name X yields "X bidder".
                String bidDemandSource = networkAdapter.getMarketingName() + " bidder";
                startNetworkRequest(
                        networkAdapter,
                        networkModel,
                        fetchOptions,
                        bidData,
                        bidDemandSource,
                        networkModel.getTimeoutSeconds()
                );
            } else {
                analyticsReporter.reportAuctionPmnResponseFailure(
                        placement,
                        adUnit,
                        mediationRequest,
                        bidData,
                        "The waterfall doesn't contain this network as a programmatic one"
                );

                logger.debug("There was an issue retrieving the proper network configuration from the waterfall");

                // No fetch is started on this branch, so the future completes right away with this
                // exception.
                auctionResultFuture.setException(new AuctionErrors.NoWaterfallNetworkException());
            }
        } else {
            analyticsReporter.reportAuctionPmnResponseFailure(
                    placement,
                    adUnit,
                    mediationRequest,
                    bidData,
                    "The programmatic adapter could not be found"
            );

            logger.debug("processExchangeAdResponseProgrammatic cannot find PMN adapter for " + networkName);

            auctionResultFuture.setException(new AuctionErrors.ProgrammaticAdapterMissingException(networkName));
        }

        // Returned on every branch; on the success path it is still pending and is completed later
        // on the scheduler by FetchCompletionListener.
        return auctionResultFuture;
    }

    /**
     * Applies `timeoutSeconds` onto the `fetchRequest` and runs some analytics calls,
     * then returns the resulting transformed result.
     */
    public final SettableFuture<FetchResult> withTimeout(
            FetchRequest fetchRequest,
            int timeoutSeconds,
            boolean isProgrammatic,
            NetworkModel networkModel,
            AuctionData auctionData,
            final long startedAtMs
    ) {
        SettableFuture<FetchResult> source = fetchRequest.resultFuture;
        // The timeout is applied to a copy so the original request future is left untouched
        SettableFuture<FetchResult> forwarded = SettableFuture.create();
        // The forwarder runs as a listener on the scheduler and copies the source's eventual
        // outcome into forwarded.
        source.addListener(new FutureForwarder(source, forwarded), scheduler);
        // Only forwarded is bounded; downstream code tells a deadline expiry apart from other
        // failures with FutureUtils.isTimeout on the resulting throwable.
        SettableFuture<FetchResult> result = FutureUtils.withTimeout(
                forwarded,
                scheduler,
                timeoutSeconds,
                TimeUnit.SECONDS
        );
        // Runs on every completion of result, but reportLateOutcomeOnTimeout acts only when the
        // throwable is a timeout.
        result.addListener(
                (SettableFuture.Listener<FetchResult>) (fetchResult, throwable) ->
                        reportLateOutcomeOnTimeout(
                                fetchRequest,
                                AuctionResponseProcessor.this,
                                startedAtMs,
                                isProgrammatic,
                                networkModel,
                                auctionData,
                                fetchResult,
                                throwable
                        ),
                scheduler
        );

        return result;
    }

    /**
     * If the bounded future timed out, subscribes to the original fetch future so its eventual
     * outcome still reaches analytics as a late load. For any other outcome it does nothing,
     * because FetchCompletionListener on the same bounded future already reports it.
     */
    public static final void reportLateOutcomeOnTimeout(
            FetchRequest instanceFetch,
            AuctionResponseProcessor auctionResponseProcessor,
            long startedAtMs,
            boolean isProgrammatic,
            NetworkModel networkModel,
            AuctionData auctionData,
            FetchResult fetchResult,
            Throwable throwable
    ) {
        if (FutureUtils.isTimeout(throwable)) {
            // Listening on instanceFetch.resultFuture rather than the timed-out copy is what lets
            // a result arriving after the deadline be seen.
            instanceFetch.resultFuture.addListener(
                    (fetchResultInner, throwableInner) ->
                            reportLateFetchOutcome(
                                    auctionResponseProcessor,
                                    startedAtMs,
                                    isProgrammatic,
                                    networkModel,
                                    auctionData,
                                    fetchResultInner,
                                    throwableInner
                            ),
                    auctionResponseProcessor.scheduler
            );
        }
    }

    /**
     * Reports a fetch that finished after its deadline. Canceled fetches are dropped without a
     * report, matching FetchCompletionListener. Programmatic loads use the Pmn late-load reports,
     * which also take networkModel; the others use the Fmp ones, which do not.
     */
    public static final void reportLateFetchOutcome(
            AuctionResponseProcessor auctionResponseProcessor,
            long startedAtMs,
            boolean isProgrammatic,
            NetworkModel networkModel,
            AuctionData auctionData,
            FetchResult fetchResultInner,
            Throwable throwableInner
    ) {
        if (fetchResultInner != null) {
            FetchFailure fetchFailure = fetchResultInner.getFetchFailure();
            if (fetchFailure != null && fetchFailure.getErrorType() == RequestFailure.CANCELED) {
                return;
            }
        }

        // Measured on the same wall clock as startedAtMs, so it covers the whole load: with a 10
        // second timeout and a load landing 13.2 seconds after start, it is about 13200 ms, not
        // 3200.
        long duration = System.currentTimeMillis() - startedAtMs;

        if (isProgrammatic) {
            Placement placementInner = auctionResponseProcessor.placement;
            MediationSettings adUnitInner = auctionResponseProcessor.adUnit;
            MediationRequest mediationRequestInner = auctionResponseProcessor.mediationRequest;

            // A result takes precedence over a throwable; if both are null, nothing is reported.
            if (fetchResultInner != null) {
                if (fetchResultInner.isSuccess()) {
                    auctionResponseProcessor.analyticsReporter.reportPmnLateLoadSuccess(
                            networkModel,
                            placementInner,
                            adUnitInner,
                            mediationRequestInner,
                            auctionData,
                            duration
                    );
                } else {
                    auctionResponseProcessor.analyticsReporter.reportPmnLateLoadError(
                            networkModel,
                            placementInner,
                            adUnitInner,
                            mediationRequestInner,
                            auctionData,
                            "The fetch was unsuccessful",
                            duration
                    );
                }
            } else if (throwableInner != null) {
                // Reached only when no result arrived; the exception message is embedded in the
                // error text and may be null.
                auctionResponseProcessor.analyticsReporter.reportPmnLateLoadError(
                        networkModel,
                        placementInner,
                        adUnitInner,
                        mediationRequestInner,
                        auctionData,
                        "The following error arose when fetching the network: " + throwableInner.getMessage(),
                        duration
                );
            }
        } else {
            Placement placementInner = auctionResponseProcessor.placement;
            MediationSettings adUnitInner = auctionResponseProcessor.adUnit;
            MediationRequest mediationRequestInner = auctionResponseProcessor.mediationRequest;

            if (fetchResultInner != null) {
                if (fetchResultInner.isSuccess()) {
                    auctionResponseProcessor.analyticsReporter.reportFmpLateLoadSuccess(
                            placementInner,
                            adUnitInner,
                            mediationRequestInner,
                            auctionData,
                            duration
                    );
                } else {
                    auctionResponseProcessor.analyticsReporter.reportFmpLateLoadError(
                            placementInner,
                            adUnitInner,
                            mediationRequestInner,
                            auctionData,
                            "The fetch was unsuccessful",
                            duration
                    );
                }
            } else if (throwableInner != null) {
                auctionResponseProcessor.analyticsReporter.reportFmpLateLoadError(
                        placementInner,
                        adUnitInner,
                        mediationRequestInner,
                        auctionData,
                        "The following error arose when fetching the network: " + throwableInner.getMessage(),
                        duration
                );
            }
        }
    }

    /**
     * Handles an exchange auction winner. There is no waterfall lookup here: a NetworkModel for
     * the marketplace network is synthesized from the ad type, the ad unit id, the placement name
     * and the bid price. The fetch carries bidResponse instead of pmnAd, so startNetworkRequest
     * takes the non-programmatic path.
     */
    public final SettableFuture<NetworkResult> processExchangeResponse(
            DtxResponse auctionResponse
    ) {
        AuctionData auctionData = auctionResponse.auctionData;
        BidResponse bidResponse = auctionResponse.bidResponse;
        // The winning price is stored in the synthesized model; the other numeric model arguments
        // are fixed values, not taken from the response.
        double bidPrice = bidResponse.price;

        Constants.AdType adType = placement.getAdType();

        NetworkModel networkModel = new NetworkModel(
                Network.FYBERMARKETPLACE.getCanonicalName(),
                -1,
                adType,
                3,
                adUnit.id,
                placement.getName(),
                CollectionsKt.emptyList(),
                MapsKt.emptyMap(),
                0.0,
                bidPrice,
                0.0,
                0.0,
                NetworkModelOrigin.EXCHANGE,
                0
        );

        NetworkAdapter adapter;
        synchronized (adapterPool) {
            // The lookup uses the canonical marketplace name held by the synthesized model.
            adapter = adapterPool.getAdapter(networkModel.getName(), true);
        }
        // Unlike the programmatic path, only null is rejected; an adapter of any type is accepted.
        if (adapter == null) {
            analyticsReporter.reportAuctionFmpResponseFailure(
                    placement,
                    adUnit,
                    mediationRequest,
                    auctionData,
                    "The Marketplace adapter could not be found",
                    exchangeEnabled
            );

            auctionResultFuture.setException(new AuctionErrors.MarketplaceAdapterMissingException());
        } else {
            analyticsReporter.reportAuctionFmpResponseSuccess(
                    placement,
                    adUnit,
                    mediationRequest,
                    auctionData,
                    exchangeEnabled
            );

            FetchOptions.Builder builder = new FetchOptions.Builder(
                    networkModel.getName(), placement.getAdType(), screenUtils
            );
            builder.networkInstanceId = networkModel.getInstanceId();
            builder.isBiddingRequired = true;
            builder.bidResponse = bidResponse;
            builder.placement = placement;
            builder.internalBannerOptions = mediationRequest.getInternalBannerOptions();
            FetchOptions fetchOptions = new FetchOptions(builder, null);

            logger.debug("processExchangeResponse [" + placement.getAdType() + "]");
            // The demand source comes from auctionData rather than the adapter. The timeout is
            // read from the ad unit configuration under exchange_load_timeout, with 10 passed as
            // the fallback value.
            startNetworkRequest(
                    adapter,
                    networkModel,
                    fetchOptions,
                    auctionData,
                    auctionData.getDemandSource(),
                    ((Number) adUnit.configuration.get$fairbid_sdk_release("exchange_load_timeout", Integer.valueOf(10))).intValue()
            );
        }

        return auctionResultFuture;
    }

    /**
     * Common tail of both process methods. It posts a LOADING status, starts the fetch, bounds it
     * with withTimeout, reports the load request and attaches FetchCompletionListener. The
     * programmatic flag is derived once from fetchOptions and passed to both the late-outcome
     * reporting and the completion listener, so both choose the same analytics family.
     */
    public final void startNetworkRequest(
            NetworkAdapter networkAdapter,
            NetworkModel networkModel,
            FetchOptions fetchOptions,
            AuctionData auctionData,
            String demandSource,
            int timeoutSeconds
    ) {
        logger.debug("startNetworkRequest calling adapter start: "
                + networkAdapter.getCanonicalName() + "[" + fetchOptions.getAdType() + "]" + " fo = " + fetchOptions);

        LoadStatusEvent.LoadEvent loadStatus = LoadStatusEvent.LoadEvent.LOADING;
        placement.getId();
        String networkName = networkModel.getName();
        String networkInstanceId = fetchOptions.getNetworkInstanceId();
        postLoadStatus(new LoadStatusEvent(loadStatus, networkName, networkInstanceId));
        // Taken before the fetch starts; both on-time and late durations are measured from this
        // value.
        long start = System.currentTimeMillis();

        boolean isProgrammaticAd = fetchOptions.getPmnAd() != null;
        // networkAdapter.fetch runs while this argument is evaluated, so the fetch is already
        // under way before the load request is reported below.
        SettableFuture<FetchResult> resultFuture = withTimeout(
                networkAdapter.fetch(fetchOptions),
                timeoutSeconds,
                isProgrammaticAd,
                networkModel,
                auctionData,
                start
        );

        if (isProgrammaticAd) {
            analyticsReporter.reportPmnLoadRequest(
                    networkModel,
                    placement,
                    adUnit,
                    mediationRequest,
                    auctionData
            );
        } else {
            analyticsReporter.reportFmpLoadRequest(
                    placement,
                    adUnit,
                    mediationRequest,
                    auctionData,
                    exchangeEnabled
            );
        }

        // Runs on the scheduler once the bounded future completes, with a result, an error or a
        // timeout.
        resultFuture.addListener(
                new FetchCompletionListener(
                        isProgrammaticAd,
                        timeoutSeconds,
                        AuctionResponseProcessor.this,
                        fetchOptions,
                        networkModel,
                        networkAdapter,
                        auctionData,
                        demandSource,
                        start
                ),
                scheduler
        );
    }

    /**
     * Nothing is allocated or posted unless a receiver is registered; delivery goes through the
     * event bus's main-thread Handler, so receivers get the event asynchronously on that thread.
     */
    public static void postLoadStatus(LoadStatusEvent event) {
        // 19 is the PMN load status event
        if (EventBus.hasReceivers(19)) {
            Handler eventBusMainThread = EventBus.eventBusMainThread;
            Message msg = eventBusMainThread.obtainMessage(19);
            msg.obj = event;
            eventBusMainThread.sendMessage(msg);
        }
    }

    /**
     * Completion callback for a bounded fetch; it holds everything needed to report analytics and
     * build the NetworkResult, and it is the only code in this class that sets a value on
     * auctionResultFuture.
     */
    public static final class FetchCompletionListener implements SettableFuture.Listener<FetchResult> {

        public final boolean isProgrammatic;
        public final int timeoutSeconds;
        public final AuctionResponseProcessor processor;
        public final FetchOptions options;
        public final NetworkModel model;
        public final NetworkAdapter adapter;
        public final AuctionData auctionData;
        public final String demandSource;
        /**
         * Same start time that is passed to the late-outcome reporting.
         */
        public final long startMillis;

        public FetchCompletionListener(
                boolean isProgrammatic,
                int timeoutSeconds,
                AuctionResponseProcessor processor,
                FetchOptions options,
                NetworkModel model,
                NetworkAdapter adapter,
                AuctionData auctionData,
                String demandSource,
                long start
        ) {
            super();

            this.isProgrammatic = isProgrammatic;
            this.timeoutSeconds = timeoutSeconds;
            this.processor = processor;
            this.options = options;
            this.model = model;
            this.adapter = adapter;
            this.auctionData = auctionData;
            this.demandSource = demandSource;
            this.startMillis = start;
        }

        /**
         * Order matters: analytics first, then load-status events, then a throwable is turned into
         * a failed FetchResult, and a null result gets a fallback, so the NetworkResult set on the
         * future never wraps a null FetchResult.
         */
        @Override
        public final void onComplete(FetchResult fetchResult, Throwable throwable) {
            // A canceled fetch returns here, with no analytics, no status event and no value set
            // on auctionResultFuture by this listener.
            if (fetchResult != null) {
                FetchFailure fetchFailure = fetchResult.getFetchFailure();
                if (fetchFailure != null && fetchFailure.getErrorType() == RequestFailure.CANCELED) {
                    return;
                }
            }

            if (isProgrammatic) {
                // Elapsed time since startMillis; a fetch started at 1000 ms that completes at
                // 3500 ms reports 2500.
                long duration = System.currentTimeMillis() - startMillis;
                if (fetchResult != null) {
                    if (fetchResult.isSuccess()) {
                        processor.analyticsReporter.reportPmnLoadSuccess(
                                model,
                                processor.placement,
                                processor.adUnit,
                                processor.mediationRequest,
                                auctionData,
                                duration
                        );
                    } else {
                        processor.analyticsReporter.reportPmnLoadError(
                                model,
                                processor.placement,
                                processor.adUnit,
                                processor.mediationRequest,
                                auctionData,
                                "The fetch was unsuccessful",
                                duration
                        );
                    }
                } else if (throwable != null) {
                    // Timeouts get their own report, which carries the configured timeoutSeconds
                    // alongside the measured duration.
                    if (FutureUtils.isTimeout(throwable)) {
                        processor.analyticsReporter.reportPmnLoadTimeout(
                                model,
                                processor.placement,
                                processor.adUnit,
                                processor.mediationRequest,
                                auctionData,
                                duration,
                                timeoutSeconds
                        );
                    } else {
                        processor.analyticsReporter.reportPmnLoadError(
                                model,
                                processor.placement,
                                processor.adUnit,
                                processor.mediationRequest,
                                auctionData,
                                "The following error arose when fetching the network: " + throwable.getMessage(),
                                duration
                        );
                    }
                }
            } else {
                long duration = System.currentTimeMillis() - startMillis;
                if (fetchResult != null) {
                    if (fetchResult.isSuccess()) {
                        processor.analyticsReporter.reportFmpLoadSuccess(
                                processor.placement,
                                processor.adUnit,
                                processor.mediationRequest,
                                auctionData,
                                duration,
                                processor.exchangeEnabled
                        );
                    } else {
                        processor.analyticsReporter.reportFmpLoadError(
                                processor.placement,
                                processor.adUnit,
                                processor.mediationRequest,
                                auctionData,
                                "The fetch was unsuccessful",
                                duration,
                                processor.exchangeEnabled
                        );
                    }
                } else if (throwable != null) {
                    if (FutureUtils.isTimeout(throwable)) {
                        processor.analyticsReporter.reportFmpLoadTimeout(
                                processor.placement,
                                processor.adUnit,
                                processor.mediationRequest,
                                auctionData,
                                duration,
                                timeoutSeconds,
                                processor.exchangeEnabled
                        );
                    } else {
                        processor.analyticsReporter.reportFmpLoadError(
                                processor.placement,
                                processor.adUnit,
                                processor.mediationRequest,
                                auctionData,
                                "The following error arose when fetching the network: " + throwable.getMessage(),
                                duration,
                                processor.exchangeEnabled
                        );
                    }
                }
            }

            // Status events for a delivered result; a throwable-only completion posts its status
            // in the next block instead.
            if (fetchResult != null) {
                if (fetchResult.isSuccess()) {
                    options.getPlacement().getId();
                    postLoadStatus(new LoadStatusEvent(LoadStatusEvent.LoadEvent.SUCCESS, model.getName(), options.getNetworkInstanceId()));
                    processor.logger.debug("Fetch succeeded for network: " + model.getName());
                } else {
                    options.getPlacement().getId();
                    postLoadStatus(new LoadStatusEvent(LoadStatusEvent.LoadEvent.FAILURE, model.getName(), options.getNetworkInstanceId()));
                    processor.logger.debug("Fetch failed for network: " + model.getName());
                }
            }

            // Errors become failed FetchResults so the future receives a value rather than an
            // exception: TIMEOUT for a deadline expiry, otherwise SKIPPED with the cause's
            // message, which is null when there is no cause.
            if (throwable != null) {
                processor.logger.debugFormatted("There was an error while fetching \"%s\" with fo=%s. Error - %s", model.getName(), options, throwable.getMessage());

                if (FutureUtils.isTimeout(throwable)) {
                    processor.placement.getId();
                    postLoadStatus(new LoadStatusEvent(LoadStatusEvent.LoadEvent.TIMEOUT, model.getName(), options.getNetworkInstanceId()));
                    fetchResult = processor.fetchResultFactory.getFailedFetchResult(new FetchFailure(RequestFailure.TIMEOUT, "Request timed out"));
                } else {
                    processor.placement.getId();
                    postLoadStatus(new LoadStatusEvent(LoadStatusEvent.LoadEvent.UNKNOWN_ERROR, model.getName(), options.getNetworkInstanceId()));
                    Throwable cause = throwable.getCause();
                    fetchResult = processor.fetchResultFactory.getFailedFetchResult(
                            new FetchFailure(
                                    RequestFailure.SKIPPED,
                                    cause != null ? cause.getMessage() : null
                            )
                    );
                }
            }

            // Fallback for a completion with neither a result nor a throwable.
            if (fetchResult == null) {
                fetchResult = new FetchResult(System.currentTimeMillis(), FetchFailure.UNKNOWN);
            }

            String requestId = processor.mediationRequest.getRequestId();
            // Pricing value, advertiser domain, creative and campaign ids come from auctionData,
            // and the demand source is the label chosen by the caller.
            NetworkResult networkResult = new NetworkResult.Builder(
                    fetchResult,
                    model,
                    adapter,
                    requestId
            ).setPricingValue(
                    auctionData.getPricingValue()
            ).setDemandSource(
                    demandSource
            ).setAdvertiserDomain(
                    auctionData.getAdvertiserDomain()
            ).setCreativeId(
                    auctionData.getCreativeId()
            ).setCampaignId(
                    auctionData.getCampaignId()
            ).build();
            processor.auctionResultFuture.set(networkResult);

            // Used only for the debug log after the future is set; a failure without a
            // FetchFailure logs "failed: null".
            String outcome;
            if (fetchResult.isSuccess()) {
                outcome = "success";
            } else {
                FetchFailure fetchFailure = fetchResult.getFetchFailure();
                outcome = "failed: " + (fetchFailure != null ? fetchFailure.getMessage() : null);
            }
            processor.logger.debugFormatted(
                    "setAuctionResult finished: %s  - ct: [%s] %s",
                    adapter.getCanonicalName(),
                    options.getAdType(),
                    outcome
            );
        }
    }
}
