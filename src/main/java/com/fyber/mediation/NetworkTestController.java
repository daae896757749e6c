/*
 * Drives the test suite's network screen for one adapter. It sorts every placement model of that
 * adapter into regular, additional and programmatic lists and posts them on the main-thread event
 * bus. It also fetches or shows a chosen instance. Regular and additional instances are fetched
 * straight through the adapter; any other instance goes through a one-network auction that starts
 * once the mediation config has loaded, whose callbacks run on the shared executor and complete a
 * single result future. Fetches, non-banner shows and destroys each send an analytics event, and
 * placementChangeListener rebuilds the lists on every placement change.
 */
package com.fyber.mediation;

import android.os.Message;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.IPlacementsHandler;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class NetworkTestController {
    /**
     * Shared pool from ExecutorPool: the config-loaded callback and every auction and
     * network-result listener are queued as tasks on it.
     */
    public final ScheduledThreadPoolExecutor executor;
    public final NetworkAdapter adapter;
    /**
     * Handed to the auction request and the response processor; the timestamps built in this class
     * call System.currentTimeMillis directly.
     */
    public final Utils.ClockHelper clock;
    public final ScreenMetrics screenUtils;
    public final AdUnitRegistry sdkConfiguration;

    /**
     * All three lists are replaced wholesale by updatePlacements, never mutated. fetchPlacement
     * picks its path by membership in the regular and additional lists.
     */
    public List<PlacementMetadata> regularPlacements;
    /**
     * Not initialised with the other two lists. It stays null until the constructor's
     * updatePlacements call assigns it, which is why readers check it for null.
     */
    public List<PlacementMetadata> additionalPlacements;
    public List<PlacementMetadata> programmaticPlacements;

    /**
     * Last test-mode info read from the adapter. It stays null until updateTestModeInfo finds an
     * initialised adapter that has a test mode.
     */
    public Pair<String, Boolean> testModeInfo;

    /**
     * Forwards each placement change event to updatePlacements through onPlacementsChanged; the
     * lambda captures this controller.
     */
    public final EventStream.EventListener<IPlacementsHandler.PlacementChangeEvent> placementChangeListener;

    public NetworkTestController(NetworkAdapter adapter, AdUnitRegistry sdkConfiguration) {
        this.adapter = adapter;
        this.sdkConfiguration = sdkConfiguration;
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        this.clock = serviceLocator.getClockHelper();
        this.screenUtils = serviceLocator.getScreenUtils();

        this.regularPlacements = CollectionsKt.emptyList();
        this.programmaticPlacements = CollectionsKt.emptyList();
        ScheduledThreadPoolExecutor instance = ExecutorPool.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        this.executor = instance;
        this.placementChangeListener = event -> onPlacementsChanged(this, event);
        // Fills all three lists from the handler's current placements right away, so
        // fetchPlacement works before any change event arrives.
        updatePlacements(serviceLocator.getPlacementsHandler().getPlacements());
        // Publishes test-mode info now if the adapter is already initialised; otherwise nothing is
        // sent yet.
        updateTestModeInfo();
    }

    /**
     * Sends an analytics event, then returns a future of the fetch result. Regular or additional
     * instances get the adapter's own fetch future; any other instance, such as a programmatic
     * one, gets a pending future that runAuction completes later.
     */
    public final SettableFuture<FetchResult> fetchPlacement(final PlacementMetadata placementData, final InternalBannerOptions internalBannerOptions) {
        SettableFuture<FetchResult> create;
        Intrinsics.checkNotNullParameter(placementData, "placementData");
        // Non-banner fetches report a request event. Banner fetches report the show event instead,
        // because showPlacement skips that event for banners, so each banner is counted once as a
        // show.
        if (placementData.type != Constants.AdType.BANNER) {
            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            AnalyticsReporter analyticsReporter = ServiceLocator.INSTANCE.getAnalyticsReporter();
            String canonicalName = this.adapter.getCanonicalName();
            Intrinsics.checkNotNullExpressionValue(canonicalName, "adapter.canonicalName");
            String instanceId = placementData.instanceId;
            analyticsReporter.getClass();
            Intrinsics.checkNotNullParameter(canonicalName, "networkName");
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            AnalyticsEvent analyticsEvent = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.TEST_SUITE_REQUEST_FROM_NETWORK_SCREEN);
            analyticsEvent.adSource = new AdInstanceInfo(canonicalName, instanceId);
            EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
        } else {
            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            AnalyticsReporter analyticsReporter = ServiceLocator.INSTANCE.getAnalyticsReporter();
            String canonicalName = this.adapter.getCanonicalName();
            Intrinsics.checkNotNullExpressionValue(canonicalName, "adapter.canonicalName");
            String instanceId = placementData.instanceId;
            analyticsReporter.getClass();
            Intrinsics.checkNotNullParameter(canonicalName, "networkName");
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            AnalyticsEvent analyticsEvent = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.TEST_SUITE_SHOW_FROM_NETWORK_SCREEN);
            analyticsEvent.adSource = new AdInstanceInfo(canonicalName, instanceId);
            EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
        }
        // Placements that are neither regular nor additional are fetched through a test auction
        if (!regularPlacements.contains(placementData)) {
            List<PlacementMetadata> list = this.additionalPlacements;
            // Assigned by the constructor's updatePlacements call, so this check holds for any
            // constructed controller.
            Intrinsics.checkNotNull(list);
            if (!list.contains(placementData)) {
                // Returned at once; the auction chain started below is what completes it.
                create = SettableFuture.create();
                ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
                final SettableFuture<FetchResult> settableFuture = create;
                // Waits for the mediation config to load, because runAuction reads exchange data
                // and the SDK configuration from it. The listener then runs on the executor.
                ServiceLocator.INSTANCE.getMediationConfig().getLoadedFuture().addListener(new Runnable() {
                    @Override
                    public final void run() {
                        NetworkTestController.runAuction(NetworkTestController.this, placementData, internalBannerOptions, settableFuture);
                    }
                }, this.executor);
                Intrinsics.checkNotNullExpressionValue(create, "{\n            val result…   resultFuture\n        }");
                return create;
            }
        }
        NetworkAdapter networkAdapter = this.adapter;
        FetchOptions.Companion companion = FetchOptions.Companion;
        String networkName = networkAdapter.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(networkName, "adapter.canonicalName");
        Constants.AdType adType = placementData.type;
        ScreenMetrics screenUtils = this.screenUtils;
        companion.getClass();
        Intrinsics.checkNotNullParameter(networkName, "network");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        // Direct path: the options carry network name, ad type, screen metrics, the instance id
        // and the caller's banner options.
        FetchOptions.Builder builder = new FetchOptions.Builder(networkName, adType, screenUtils);
        String networkInstanceId = placementData.instanceId;
        Intrinsics.checkNotNullParameter(networkInstanceId, "networkInstanceId");
        builder.networkInstanceId = networkInstanceId;
        builder.internalBannerOptions = internalBannerOptions;
        // The adapter's own result future is returned, so its completion or failure reaches the
        // caller unchanged.
        create = networkAdapter.fetch(new FetchOptions(builder, null)).resultFuture;
        return create;
    }

    /**
     * Builds a one-network waterfall for the tested instance and sends it to the auction as a
     * test-suite request. The response is routed to handleAuctionResponse, which completes
     * settableFuture.
     */
    public static final void runAuction(final NetworkTestController this$0, final PlacementMetadata placementData, InternalBannerOptions internalBannerOptions, final SettableFuture settableFuture) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(placementData, "$placementData");
        String canonicalName = this$0.adapter.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "adapter.canonicalName");
        Constants.AdType adType = placementData.type;
        int timeoutSeconds = placementData.adUnit.timeoutSeconds;
        String instanceId = placementData.instanceId;
        Map<String, Object> data = placementData.data;
        Intrinsics.checkNotNullParameter(canonicalName, "name");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(data, "data");
        // A model for just this instance: it carries the ad unit's timeout and the instance's
        // data, has zeroed numeric values and WATERFALL origin.
        NetworkModel networkModel = new NetworkModel(canonicalName, -1, adType, 2, timeoutSeconds, instanceId, CollectionsKt.emptyList(), data, 0.0d, 0.0d, 0.0d, 0.0d, NetworkModelOrigin.WATERFALL, 0);
        List<NetworkModel> networks = CollectionsKt.listOf(networkModel);
        final MediationRequest mediationRequest = new MediationRequest(placementData.type, placementData.id);
        mediationRequest.setTestSuiteRequest();
        mediationRequest.setInternalBannerOptions(internalBannerOptions);
        // Only banners get a refresh limit: the banner config's refresh_no_fill_limit, or 3 when
        // that key falls back to its default.
        if (placementData.type == Constants.AdType.BANNER) {
            mediationRequest.setBannerRefreshLimit(((Number) ServiceLocator.INSTANCE.getMediationConfig().getSdkConfiguration().getBanner().get$fairbid_sdk_release("refresh_no_fill_limit", Integer.valueOf(3))).intValue());
        }
        mediationRequest.setMediationSessionId("00000000");
        Placement placement = placementData.placement;
        MediationSettings adUnit = placementData.adUnit;
        adUnit.getClass();
        Intrinsics.checkNotNullParameter(networks, "networks");
        // Copy of the ad unit that only contains the tested network
        MediationSettings testAdUnit = new MediationSettings(adUnit.id, adUnit.name, adUnit.timeoutSeconds, CollectionsKt.emptyList(), networks, adUnit.defaultName, adUnit.configuration, adUnit.autoRequest, adUnit.maxRetries, adUnit.enabled, adUnit.primaryStrategy, adUnit.fallbackStrategy, adUnit.verbose, adUnit.marketplaceUrl, adUnit.gateFirstRequest);
        ServiceLocator components = ServiceLocator.INSTANCE;
        // Built with this controller's executor and clock, so auction callbacks share the same
        // pool. It gets the single-network list, the trimmed ad unit and a fresh future of its
        // own.
        AuctionRequest auctionRequest = new AuctionRequest(mediationRequest, networks, placement, testAdUnit, components.getMediationConfig().getExchangeData(), ServiceLocator.INSTANCE.getAdapterPool(), this$0.executor, this$0.clock, components.getIdUtils(), components.getAnalyticsReporter(), false, true, null, SettableFuture.create());
        this$0.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        this$0.clock.getClass();
        long currentTimeMillis1 = System.currentTimeMillis();
        // Both timestamps are taken back to back, so they are equal or at most a few milliseconds
        // apart.
        WaterfallAuditResult waterfallAuditResult = new WaterfallAuditResult(placementData.placement, placementData.adUnit, mediationRequest, currentTimeMillis, currentTimeMillis1);
        Constants.AdType requestAdType = placementData.type;
        AdUnitRegistry sdkConfiguration = this$0.sdkConfiguration;
        Intrinsics.checkNotNullParameter(requestAdType, "<this>");
        Intrinsics.checkNotNullParameter(sdkConfiguration, "sdkConfiguration");
        ValueProvider adTypeConfig;
        // Picks the ad-type section of the SDK configuration that supplies disable_marketplace
        // below. UNKNOWN throws IllegalArgumentException; entries built by updatePlacements never
        // carry it, since UNKNOWN models are dropped there.
        switch (requestAdType) {
            case BANNER:
                adTypeConfig = sdkConfiguration.getBanner();
                break;
            case REWARDED:
                adTypeConfig = sdkConfiguration.getRewarded();
                break;
            case INTERSTITIAL:
                adTypeConfig = sdkConfiguration.getInterstitial();
                break;
            case UNKNOWN:
                throw new IllegalArgumentException("Should not happen\u2122");
            default:
                throw new NoWhenBranchMatchedException();
        }
        MediationSettings adUnitConfig = placementData.adUnit;
        // The auction timeout is the ad unit's auction_request_timeout (default 5) and
        // disable_marketplace defaults to false. User session, tracking IDs, privacy store and the
        // advertising-ID flag all come from the service locator.
        SettableFuture<AuctionResponse> startAuction = auctionRequest.startAuction(adUnitConfig.marketplaceUrl, ((Number) adUnitConfig.configuration.get$fairbid_sdk_release("auction_request_timeout", Integer.valueOf(5))).intValue(), waterfallAuditResult, adTypeConfig.get$fairbid_sdk_release("disable_marketplace", Boolean.FALSE).booleanValue(), components.getUserSessionTracker(), components.getTrackingIdsUtils(), components.getPrivacyStore(), components.getFairBidStartOptions().isAdvertisingIdDisabled());
        ScheduledThreadPoolExecutor executor = this$0.executor;
        // Gets either a response or an error, and runs on the executor once the auction future
        // completes.
        SettableFuture.Listener<AuctionResponse> listener = (auctionResponse, error) -> handleAuctionResponse(settableFuture, placementData, mediationRequest, this$0, auctionResponse, error);
        Intrinsics.checkNotNullParameter(startAuction, "<this>");
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(listener, "listener");
        startAuction.addListener(listener, executor);
    }

    /**
     * Turns the auction outcome into a FetchResult. An error whose message contains "No fill"
     * becomes a NO_FILL result, and any other error fails the future. A programmatic response is
     * processed further, and any other response counts as NO_FILL.
     */
    public static final void handleAuctionResponse(final SettableFuture settableFuture, final PlacementMetadata placementData, MediationRequest mediationRequest, NetworkTestController this$0, AuctionResponse auctionResponse, Throwable th) {
        Intrinsics.checkNotNullParameter(placementData, "$placementData");
        Intrinsics.checkNotNullParameter(mediationRequest, "$mediationRequest");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (th != null) {
            String message = th.getMessage();
            // The match is case-sensitive: "No fill for instance" becomes NO_FILL, while "no fill"
            // fails the future with the exception.
            if (message != null && StringsKt.contains(message, "No fill", false)) {
                ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
                ((FetchResult.Factory) ServiceLocator.INSTANCE.fetchResultFactory.getValue()).clockHelper.getClass();
                settableFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
                return;
            }
            settableFuture.setException(th);
            return;
        }
        if (auctionResponse != null) {
            // Only a programmatic response is processed; the processor's NetworkResult future is
            // then passed to handleNetworkResult.
            if (auctionResponse instanceof ProgrammaticAuctionResponse) {
                Placement placement = placementData.placement;
                MediationSettings adUnitConfig = placementData.adUnit;
                AdapterPool adapterPool = ServiceLocator.INSTANCE.getAdapterPool();
                ScreenMetrics screenUtils = this$0.screenUtils;
                ServiceLocator components = ServiceLocator.INSTANCE;
                FetchResult.Factory fetchResultFactory = (FetchResult.Factory) components.fetchResultFactory.getValue();
                AnalyticsReporter analyticsReporter = components.getAnalyticsReporter();
                // Prefixes log lines with ad type and placement name: a banner placement named
                // Home logging "timeout" prints "BANNER - Home - timeout".
                Function1<String, String> messageFormatter = message -> {
                    Intrinsics.checkNotNullParameter(message, "message");
                    return placementData.type + " - " + placementData.placement.getName() + " - " + message;
                };
                PrefixedLogger logger = new PrefixedLogger("Test suite Auction Loader", this$0, messageFormatter);
                SettableFuture<NetworkResult> processProgrammaticResponse = new AuctionResponseProcessor(placement, adUnitConfig, mediationRequest, adapterPool, screenUtils, fetchResultFactory, analyticsReporter, this$0.clock, this$0.executor, false, logger).processProgrammaticResponse((ProgrammaticAuctionResponse) auctionResponse);
                ScheduledThreadPoolExecutor executor = this$0.executor;
                SettableFuture.Listener<NetworkResult> listener = (networkResult, error) -> handleNetworkResult(settableFuture, networkResult, error);
                Intrinsics.checkNotNullParameter(processProgrammaticResponse, "<this>");
                Intrinsics.checkNotNullParameter(executor, "executor");
                Intrinsics.checkNotNullParameter(listener, "listener");
                processProgrammaticResponse.addListener(listener, executor);
                return;
            }
            // A response of any other kind is not processed here and reaches the caller as a
            // NO_FILL result rather than an error.
            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            ((FetchResult.Factory) ServiceLocator.INSTANCE.fetchResultFactory.getValue()).clockHelper.getClass();
            settableFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
        }
    }

    /**
     * Last step of the auction path. Errors follow the same "No fill" rule as
     * handleAuctionResponse. A result is passed through only when its network model is
     * programmatic; otherwise the caller sees NO_FILL.
     */
    public static final void handleNetworkResult(SettableFuture settableFuture, NetworkResult networkResult, Throwable th) {
        if (th != null) {
            String message = th.getMessage();
            if (message != null && StringsKt.contains(message, "No fill", false)) {
                ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
                ((FetchResult.Factory) ServiceLocator.INSTANCE.fetchResultFactory.getValue()).clockHelper.getClass();
                settableFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
                return;
            }
            settableFuture.setException(th);
            return;
        }
        if (networkResult != null) {
            if (networkResult.getNetworkModel().isProgrammatic()) {
                settableFuture.set(networkResult.getFetchResult());
                return;
            }
            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            ((FetchResult.Factory) ServiceLocator.INSTANCE.fetchResultFactory.getValue()).clockHelper.getClass();
            settableFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
        }
    }

    /**
     * Builds the show-side state for the instance and hands it to adapter.show; the returned
     * AdDisplay carries the outcome to the caller.
     */
    public final AdDisplay showPlacement(PlacementMetadata placementData) {
        Intrinsics.checkNotNullParameter(placementData, "placementData");
        // Keyed by the placement's own id and flagged as a test-suite request, like the auction
        // request.
        MediationRequest mediationRequest = new MediationRequest(placementData.type, placementData.placement.getId());
        mediationRequest.setTestSuiteRequest();
        Placement placement = placementData.placement;
        MediationSettings adUnitConfig = placementData.adUnit;
        this.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        this.clock.getClass();
        long currentTimeMillis1 = System.currentTimeMillis();
        // The fill state gets two back-to-back timestamps; the remaining optional arguments are
        // passed as null.
        AdFillState adFillState = new AdFillState(placement, adUnitConfig, mediationRequest, currentTimeMillis, currentTimeMillis1, null, null, null, null, null, 2016);
        Object obj = PlacementShow.DELEGATED_PROPERTIES;
        this.clock.getClass();
        long currentTimeMillis2 = System.currentTimeMillis();
        ServiceLocator components = ServiceLocator.INSTANCE;
        PlacementShow placementShow = new PlacementShow(adFillState, currentTimeMillis2, this.clock, components.getExecutorService(), null);
        // Banners were already reported as shown in fetchPlacement, so only other ad types send
        // the show event here.
        if (placementData.type != Constants.AdType.BANNER) {
            AnalyticsReporter analyticsReporter = components.getAnalyticsReporter();
            String canonicalName = this.adapter.getCanonicalName();
            Intrinsics.checkNotNullExpressionValue(canonicalName, "adapter.canonicalName");
            String instanceId = placementData.instanceId;
            analyticsReporter.getClass();
            Intrinsics.checkNotNullParameter(canonicalName, "networkName");
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            AnalyticsEvent analyticsEvent = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.TEST_SUITE_SHOW_FROM_NETWORK_SCREEN);
            analyticsEvent.adSource = new AdInstanceInfo(canonicalName, instanceId);
            EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
        }
        AdDisplay showResult = this.adapter.show(placementData.type, placementData.instanceId, placementShow);
        Intrinsics.checkNotNullExpressionValue(showResult, "adapter.show(placementDa…nstanceId, placementShow)");
        return showResult;
    }

    /** A banner shown from the networks screen is destroyed by the user: the destroy event with the instance. */
    public final void reportDestroyEvent(PlacementMetadata placementData) {
        // Uses the same reporting path as fetch and show, but with the destroy event type and this
        // adapter's instance as ad source.
        AnalyticsReporter analyticsReporter = ServiceLocator.INSTANCE.getAnalyticsReporter();
        AnalyticsEvent analyticsEvent = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.TEST_SUITE_DESTROY_FROM_PLACEMENT_SCREEN);
        analyticsEvent.adSource = new AdInstanceInfo(this.adapter.getCanonicalName(), placementData.instanceId);
        EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Rebuilds the lists from the event's full placement map, so each change replaces the lists
     * rather than patching them.
     */
    public static final void onPlacementsChanged(NetworkTestController this$0, IPlacementsHandler.PlacementChangeEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(event, "event");
        this$0.updatePlacements(event.getPlacements());
    }

    /**
     * Splits this adapter's models in every ad unit into three groups: programmatic first, then
     * the non-traditional ones (instanceType 4) as additional, then the rest as regular. A model falls into exactly one group.
     */
    public final void updatePlacements(Map<Integer, Placement> map) {
        // Fresh lists on each call. The fields are assigned only after the scan finishes, so no
        // field ever holds a partly filled list.
        ArrayList<PlacementMetadata> regularList = new ArrayList<>();
        ArrayList<PlacementMetadata> programmaticList = new ArrayList<>();
        ArrayList<PlacementMetadata> additionalList = new ArrayList<>();
        for (Placement placement : map.values()) {
            for (MediationSettings adUnitConfig : placement.getAdUnits()) {
                ArrayList networkData = new ArrayList();
                for (NetworkModel networkModel : adUnitConfig.networkModels) {
                    // Matches by canonical name and skips UNKNOWN ad types. A placement with two
                    // ad units that each list this network yields two entries, one per ad unit.
                    if (Intrinsics.areEqual(networkModel.getName(), this.adapter.getCanonicalName()) && networkModel.adType != Constants.AdType.UNKNOWN) {
                        networkData.add(networkModel);
                    }
                }
                Iterator it = networkData.iterator();
                while (it.hasNext()) {
                    NetworkModel matchingModel = (NetworkModel) it.next();
                    PlacementMetadata placementMetadata = new PlacementMetadata(matchingModel.getName(), matchingModel.getInstanceId(), matchingModel.adType, placement, adUnitConfig, placement.getId(), matchingModel.instanceData.values);
                    if (matchingModel.isProgrammatic()) {
                        programmaticList.add(placementMetadata);
                    } else if (matchingModel.instanceType == NetworkModel.INSTANCE_TYPE_NON_TRADITIONAL) {
                        additionalList.add(placementMetadata);
                    } else {
                        regularList.add(placementMetadata);
                    }
                }
            }
        }
        this.regularPlacements = regularList;
        this.programmaticPlacements = programmaticList;
        this.additionalPlacements = additionalList;
        // Each list is posted as a pair of the marketing name and a toList copy. The messages go
        // out in order: regular, programmatic, then additional.
        Message obtainMessage = EventBus.eventBusMainThread.obtainMessage(33);
        Intrinsics.checkNotNullExpressionValue(obtainMessage, "obtainMessage(EventBus.E…DITIONAL_PLACEMENTS_LIST)");
        obtainMessage.obj = new Pair<>(this.adapter.getMarketingName(), CollectionsKt.toList(this.regularPlacements));
        EventBus.eventBusMainThread.sendMessage(obtainMessage);
        Message obtainMessage2 = EventBus.eventBusMainThread.obtainMessage(34);
        Intrinsics.checkNotNullExpressionValue(obtainMessage2, "obtainMessage(EventBus.E…RAMMATIC_PLACEMENTS_LIST)");
        obtainMessage2.obj = new Pair<>(this.adapter.getMarketingName(), CollectionsKt.toList(this.programmaticPlacements));
        EventBus.eventBusMainThread.sendMessage(obtainMessage2);
        Message obtainMessage3 = EventBus.eventBusMainThread.obtainMessage(35);
        Intrinsics.checkNotNullExpressionValue(obtainMessage3, "obtainMessage(EventBus.E…DITIONAL_PLACEMENTS_LIST)");
        String marketingName = this.adapter.getMarketingName();
        List<PlacementMetadata> list = this.additionalPlacements;
        obtainMessage3.obj = new Pair<>(marketingName, list != null ? CollectionsKt.toList(list) : null);
        EventBus.eventBusMainThread.sendMessage(obtainMessage3);
    }

    /**
     * Does nothing when the adapter has no test mode or is not initialised yet, so testModeInfo
     * keeps its previous value. Otherwise it stores the info and posts it on the main-thread bus.
     */
    public final void updateTestModeInfo() {
        if (this.adapter.hasTestMode()) {
            if (!this.adapter.isInitialized()) {
                return;
            }
            this.testModeInfo = this.adapter.getTestModeInfo();
            Message obtainMessage = EventBus.eventBusMainThread.obtainMessage(8);
            Intrinsics.checkNotNullExpressionValue(obtainMessage, "eventBusMainThread.obtai…Events.TEST_MODE_UPDATED)");
            // The message carries a fresh getTestModeInfo result, not the value just stored in the
            // field.
            obtainMessage.obj = this.adapter.getTestModeInfo();
            EventBus.eventBusMainThread.sendMessage(obtainMessage);
        }
    }
}
