/*
 * Builds analytics events for the mediation lifecycle (auction requests and responses, Pmn and Fmp
 * loads, Tpn fetches, banner refresh and visibility changes, show failures, fill discards and
 * mediation start) and sends them. Most report methods follow the same path. The event factory
 * creates a typed event, withAutoRequestFlag copies it and may add the auto-request flag, and the
 * static helpers fill in payload, ad source and headers. Then privacy data and custom parameters
 * are added, and EventForwarder.forwardEvent sends the event through blockingEventSender. The
 * class holds only final references to injected collaborators. Only reportMediationStart can defer
 * sending, to a listener that runs on the I/O executor.
 */
package com.fyber.mediation;

import android.text.TextUtils;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.Lazy;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsReporter implements MediationEventCallbacks {

    /**
     * Source of every base event. Each report method calls createEvent with its own
     * AnalyticsEventType and then adds fields to the result.
     */
    public final AnalyticsEvent.AnalyticsEventFactory eventFactory;
    /**
     * build() is called again for each event that carries privacy data, so each event gets the
     * consent state current when it is built. Banner, missing-metadata, mediation-start and
     * test-suite events skip this step.
     */
    public final PrivacyDataMap.ConsentDataBuilder privacyParamsFactory;
    /**
     * Used only by reportMediationStart, as the executor on which the network-registry ready
     * listener builds adapter statuses and sends the event.
     */
    public final ScheduledExecutorService ioExecutorService;
    /**
     * Callers invoke only getClass() on this, which throws if it is null. The elapsed times in
     * this class read System.currentTimeMillis directly.
     */
    public final Utils.ClockHelper clockHelper;
    public final ScreenMetrics screenUtils;
    /**
     * Every event this class builds is passed to EventForwarder.forwardEvent together with this
     * sender, with the fixed "event" label and false as the last argument.
     */
    public final AnalyticsEventTracker blockingEventSender;
    /**
     * Its sessionStartTimeMillis is the base from which reportMediationStart measures latency.
     */
    public final TrackingIdsUtils trackingIDsUtils;
    public final AdCloseTimestampTracker fullscreenAdCloseTimestampTracker;
    /**
     * Lazy, so the controller is resolved on the first withAutoRequestFlag call through getValue()
     * rather than at construction.
     */
    public final Lazy<AutoRequestController> autoRequestController;
    public final SdkStartReporter sdkStartReporter;

    /**
     * Takes ten collaborators and checks each one for null before any field is set. A null
     * argument throws from Intrinsics and leaves no half-built reporter.
     */
    public AnalyticsReporter(AnalyticsEvent.AnalyticsEventFactory eventFactory,
                             PrivacyDataMap.ConsentDataBuilder privacyParamsFactory,
                             ScheduledThreadPoolExecutor ioExecutorService,
                             Utils.ClockHelper clockHelper,
                             ScreenMetrics screenUtils,
                             AnalyticsEventTracker blockingEventSender,
                             TrackingIdsUtils trackingIDsUtils,
                             AdCloseTimestampTracker fullscreenAdCloseTimestampTracker,
                             Lazy<AutoRequestController> autoRequestController,
                             SdkStartReporter sdkStartReporter) {
        Intrinsics.checkNotNullParameter(eventFactory, "eventFactory");
        Intrinsics.checkNotNullParameter(privacyParamsFactory, "privacyParamsFactory");
        Intrinsics.checkNotNullParameter(ioExecutorService, "ioExecutorService");
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(blockingEventSender, "blockingEventSender");
        Intrinsics.checkNotNullParameter(trackingIDsUtils, "trackingIDsUtils");
        Intrinsics.checkNotNullParameter(fullscreenAdCloseTimestampTracker, "fullscreenAdCloseTimestampTracker");
        Intrinsics.checkNotNullParameter(autoRequestController, "autoRequestController");
        Intrinsics.checkNotNullParameter(sdkStartReporter, "sdkStartReporter");
        this.eventFactory = eventFactory;
        this.privacyParamsFactory = privacyParamsFactory;
        // The parameter is typed as ScheduledThreadPoolExecutor, but the field only needs the
        // ScheduledExecutorService interface, which is all reportMediationStart uses.
        this.ioExecutorService = ioExecutorService;
        this.clockHelper = clockHelper;
        this.screenUtils = screenUtils;
        this.blockingEventSender = blockingEventSender;
        this.trackingIDsUtils = trackingIDsUtils;
        this.fullscreenAdCloseTimestampTracker = fullscreenAdCloseTimestampTracker;
        this.autoRequestController = autoRequestController;
        this.sdkStartReporter = sdkStartReporter;
    }

    /**
     * A null model yields the MediationSettings.DEFAULT id and name, an empty instance id, and null rank and
     * waterfall id, so callers can pass a missing model without a check.
     */
    public static WaterfallInstanceData buildInstanceData(NetworkModel networkModel) {
        if (networkModel == null) {
            MediationSettings defaultAdUnit = MediationSettings.DEFAULT;
            return new WaterfallInstanceData(defaultAdUnit.id, defaultAdUnit.name, "", null, null);
        } else {
            Integer num = networkModel.waterfallInstanceId;
            // waterfallInstanceId is a boxed Integer, and this unboxing throws if it is null. A
            // model must carry a value, with -1 used for "none".
            int intValue = num.intValue();
            boolean hasInstanceId = true;
            // -1 marks a model with no waterfall instance. The boxed value is then replaced by
            // null, so the event carries no waterfall id instead of -1.
            if (intValue == -1) {
                hasInstanceId = false;
            }
            if (!hasInstanceId) {
                num = null;
            }
            // A rank of 0 counts as unset and becomes null unless instanceType is 4. For example,
            // rank 3 gives 3, rank 0 with type 4 gives 0, and rank 0 with any other type gives
            // null.
            Integer rank = (networkModel.rank != 0 || networkModel.instanceType == 4) ? Integer.valueOf(networkModel.rank) : null;
            return new WaterfallInstanceData(networkModel.adUnitId, networkModel.getName(), networkModel.getInstanceId(), rank, num);
        }
    }

    /**
     * Same mapping as buildInstanceData, with the caller's source string added. Keep the -1 and
     * rank rules in step with that method and with reportAuctionRequest, which repeats them inline.
     */
    public static NetworkModelInfoWithSource buildInstanceDataWithSource(NetworkModel networkModel, String source) {
        if (networkModel == null) {
            MediationSettings defaultAdUnit = MediationSettings.DEFAULT;
            return new NetworkModelInfoWithSource(defaultAdUnit.id, defaultAdUnit.name, "", null, null, source);
        } else {
            // Unboxing throws on a null waterfallInstanceId here too, just as in
            // buildInstanceData.
            Integer num = networkModel.waterfallInstanceId;
            int intValue = num.intValue();
            boolean hasInstanceId = true;
            if (intValue == -1) {
                hasInstanceId = false;
            }
            if (!hasInstanceId) {
                num = null;
            }
            Integer rank = (networkModel.rank != 0 || networkModel.instanceType == 4) ? Integer.valueOf(networkModel.rank) : null;
            // source is not checked and is stored as given, so a null source reaches the result
            // unchanged.
            return new NetworkModelInfoWithSource(networkModel.adUnitId, networkModel.getName(), networkModel.getInstanceId(), rank, num, source);
        }
    }

    /**
     * Returns a new event through AnalyticsEvent.copy and does not touch the one passed in. With a
     * network model the ad source is the full instance data; without one it is only adUnit.id, so
     * adUnit must be non-null whenever networkModel is null. Payload comes from buildPayload and
     * headers from buildHeaders, which accepts null auction data.
     */
    public static AnalyticsEvent applyAuctionContext(AnalyticsEvent analyticsEvent, NetworkModel networkModel, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData) {
        return AnalyticsEvent.copy(analyticsEvent, networkModel != null ? buildInstanceData(networkModel) : new AdUnitParameters(adUnit.id), buildPayload(mediationRequest), buildHeaders(auctionData), 995);
    }

    public static AdNetworkHeaders buildHeaders(AuctionData auctionData) {
        Map<String, String> headers;
        // A null AuctionData and a null header map are handled the same way: both fall back to an
        // empty map, so every header field below becomes null instead of throwing.
        if (auctionData == null || (headers = auctionData.getHeaders()) == null) {
            headers = MapsKt.emptyMap();
        }
        // Reads exactly five response headers by exact key. Any header that is missing yields null
        // in its slot, so a partial map gives a partly filled AdNetworkHeaders.
        return new AdNetworkHeaders(headers.get("X-IA-AdNetwork"), headers.get("X-IA-Adomain"), headers.get("X-IA-Campaign-ID"), headers.get("X-IA-Creative-ID"), headers.get("X-IA-Session"));
    }

    /**
     * Returns the result's pricing value, or null when there is no result, no value, or a value
     * equal to 0.0. For example, 1.25 returns 1.25 and 0.0 returns null. The comparison uses
     * Double.equals, under which -0.0 is not equal to 0.0 and is returned as is.
     */
    public static Double nonZeroPricingValue(NetworkResult networkResult) {
        Double pricingValue = networkResult != null ? networkResult.getPricingValue() : null;
        if (!(pricingValue == null || Intrinsics.areEqual(pricingValue, 0.0d))) {
            return pricingValue;
        }
        return null;
    }

    /**
     * Changes the given event in place instead of copying it. Callers should apply
     * withAutoRequestFlag, which copies, before calling this, as reportFillDiscarded does.
     */
    public static void applyRequestResult(AnalyticsEvent analyticsEvent, PlacementRequestResult placementRequestResult) {
        NetworkResult result = placementRequestResult.getNetworkResult();
        // With a network result, the ad source comes from its model; a result whose model is null
        // still gets the default instance data from buildInstanceData. With no result, only the ad
        // unit id is recorded.
        AdEvent adSourceInfo = result != null ? buildInstanceData(result.getNetworkModel()) : new AdUnitParameters(placementRequestResult.getAdUnit().id);
        analyticsEvent.payload = buildPayload(placementRequestResult.getMediationRequest());
        analyticsEvent.adSource = adSourceInfo;
    }

    /**
     * Records how the shown ad was chosen as fallback, fallback_name and fallback_reason. The
     * branch depends on the position of showSource in its enum, so reordering that enum's
     * constants changes which branch runs.
     */
    public static void addFallbackInfo(AnalyticsEvent analyticsEvent, PlacementShow placementShow) {
        // Ordinal 0 copies the winner state recorded on the request result; ordinals 1 and 2 mark
        // a fallback after a show failure; any other ordinal adds nothing.
        int ordinal = placementShow.showSource.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1 || ordinal == 2) {
                // For these sources the three values are fixed: fallback is true, the name is the
                // source's label, and the reason is "show_failure", whatever the request's winner
                // state says.
                analyticsEvent.customParams.put("fallback", Boolean.TRUE);
                analyticsEvent.customParams.put("fallback_name", placementShow.showSource.label);
                analyticsEvent.customParams.put("fallback_reason", "show_failure");
            }
            return;
        }
        // With no winner state, nothing is added, so the event carries no fallback keys at all
        // rather than false.
        PlacementRequestResult.RequestWinnerState winnerState = placementShow.placementRequestResult.getWinnerState();
        if (winnerState != null) {
            Boolean bool = winnerState.fallback;
            analyticsEvent.customParams.put("fallback", bool);
            analyticsEvent.customParams.put("fallback_name", winnerState.fallbackName);
            AuctionType auctionType = winnerState.fallbackReason;
            // The reason is the AuctionType's value string; a null reason puts a null value under
            // the key rather than omitting it.
            analyticsEvent.customParams.put("fallback_reason", auctionType != null ? auctionType.value : null);
        }
    }

    /**
     * Fills payload and ad source through applyPlacementShow first, then adds age and latency.
     * Both are taken as passed, with no unit conversion.
     */
    public static void addShowTimings(AnalyticsEvent analyticsEvent, PlacementShow placementShow, long latency, long age) {
        applyPlacementShow(analyticsEvent, placementShow);
        analyticsEvent.customParams.put("age", Long.valueOf(age));
        analyticsEvent.customParams.put("latency", Long.valueOf(latency));
    }

    /**
     * Changes the given event in place and returns that same instance, so the result can be used
     * inline. The payload always comes from the show's original request.
     */
    public static AnalyticsEvent applyPlacementShow(AnalyticsEvent analyticsEvent, PlacementShow placementShow) {
        analyticsEvent.payload = buildPayload(placementShow.placementRequestResult.getMediationRequest());
        NetworkModel networkModel = placementShow.getNetworkModel();
        // A show without a network model records only the request result's ad unit id, not the
        // default instance data that buildInstanceData(null) would give.
        analyticsEvent.adSource = networkModel != null ? buildInstanceData(networkModel) : new AdUnitParameters(placementShow.placementRequestResult.getAdUnit().id);
        return analyticsEvent;
    }

    /**
     * mediationRequest must be non-null. The payload holds request id, mediation session id,
     * numeric ad type id and placement id. Banner size and refresh mode come from the request's
     * internal banner options, and both are null when those options are null, as for non-banner
     * requests.
     */
    public static RequestInfo buildPayload(MediationRequest mediationRequest) {
        InternalBannerOptions internalBannerOptions;
        InternalBannerOptions internalBannerOptions2;
        return new RequestInfo(mediationRequest.getRequestId(), mediationRequest.getMediationSessionId(),
                AdTypeMapper.toId(mediationRequest.getAdType()), mediationRequest.getPlacementId(),
                (internalBannerOptions = mediationRequest.getInternalBannerOptions()) != null ? internalBannerOptions.getBannerSize() : null,
                (internalBannerOptions2 = mediationRequest.getInternalBannerOptions()) != null ? internalBannerOptions2.getRefreshMode() : null);
    }

    /**
     * Reports a banner being shown again. A null placementShow still produces an event, with the
     * MediationSettings.DEFAULT instance data and headers whose fields are all null.
     */
    @Override
    public final void reportBannerUnhide(MediationRequest mediationRequest, PlacementShow placementShow) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_UNHIDE);
        Constants.AdType adType = mediationRequest.getAdType();
        // The auto-request flag is added through AdRequestHelper with this reporter and the
        // request's ad type, because this callback has no Placement to pass to
        // withAutoRequestFlag. The returned event, not baseEvent, is the one that is filled and
        // sent.
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.adSource = buildInstanceData(placementShow != null ? placementShow.getNetworkModel() : null);
        analyticsEvent.headers = buildHeaders(placementShow != null ? placementShow.currentPricing : null);
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a successful Pmn load. The event goes through two copies, first withAutoRequestFlag
     * and then applyAuctionContext with the model and auction headers, before privacy data and
     * latency are added.
     */
    @Override
    public final void reportPmnLoadSuccess(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency) {
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.PMN_LOAD_SUCCESS), placement.getAdType(), placement.getId()), networkModel, adUnit, mediationRequest, auctionData);
        // Set after both copies so it lands on the event that is actually sent.
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports a refresh refused because of the banner's mode. The interval is the value passed in,
     * not the request's own getBannerRefreshInterval.
     */
    @Override
    public final void reportBannerRefreshFailedWrongMode(MediationRequest mediationRequest, int refreshInterval) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_REFRESH_FAILED_WRONG_MODE);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        // Boxed from the int argument, so a value is always present, unlike the nullable Integer
        // that reportBannerRefreshTrigger sends.
        analyticsEvent.customParams.put("refresh_interval", Integer.valueOf(refreshInterval));
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a successful Fmp auction response. A null model goes into applyAuctionContext, so
     * the ad source is only adUnit.id while the headers still come from auctionData.
     */
    @Override
    public final void reportAuctionFmpResponseSuccess(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, boolean fallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.AUCTION_FMP_RESPONSE_SUCCESS), placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("fallback", Boolean.valueOf(fallback));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Like reportPmnLoadSuccess, plus the configured pmn_timeout next to the measured latency, so
     * the two can be compared in one event.
     */
    @Override
    public final void reportPmnLoadTimeout(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency, int pmnTimeout) {
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.PMN_LOAD_TIMEOUT), placement.getAdType(), placement.getId()), networkModel, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        event.customParams.put("pmn_timeout", Integer.valueOf(pmnTimeout));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Unlike the other banner-refresh reports, this one skips the auto-request flag step and sends
     * the base event directly. A null placementShow gives default instance data and empty headers.
     */
    @Override
    public final void reportBannerRefreshFailedNotVisible(MediationRequest mediationRequest, PlacementShow placementShow) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent analyticsEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_REFRESH_FAILED_NOT_VISIBLE);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.adSource = buildInstanceData(placementShow != null ? placementShow.getNetworkModel() : null);
        analyticsEvent.headers = buildHeaders(placementShow != null ? placementShow.currentPricing : null);
        // Taken from the request rather than passed in, so it is whatever interval the request
        // holds, possibly null if the getter returns a boxed value.
        analyticsEvent.customParams.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Returns a copy of the event. The copy gets auto_requesting_enabled only when the placement's
     * own setting is known and differs from the global one. Banners never get the key. The input
     * event is not changed by the flag step.
     */
    public final AnalyticsEvent withAutoRequestFlag(AnalyticsEvent analyticsEvent, Constants.AdType adType, int placementId) {
        FlagState flagState;
        // Forces the lazy controller on first use. The getClass() call right after throws if
        // getValue() returned null.
        AutoRequestController value = this.autoRequestController.getValue();
        value.getClass();
        Intrinsics.checkNotNullParameter(adType, "adType");
        // Banners skip the placement lookup completely and end as UNDEFINED, which adds no key.
        if (adType == Constants.AdType.BANNER) {
            flagState = FlagState.UNDEFINED;
        } else {
            // The placement's default ad unit setting is consulted first. placementRetriever is
            // invoked with the id, and its result is dereferenced with no null check.
            Boolean bool = value.placementRetriever.invoke(placementId).getDefaultAdUnit().autoRequest.value;
            if (bool == null) {
                // Used only when the ad unit has no setting. The override map may also yield null,
                // which leads to UNDEFINED below.
                bool = value.autoRequestOverrides.get(placementId);
            }
            // Only report a per-placement value that differs from the global setting
            if (Intrinsics.areEqual(bool, value.autoRequestEnabled.get())) {
                bool = null;
            }
            // Maps the remaining Boolean to a three-way state. Example: ad unit setting null,
            // override false, global true gives false, which differs from true, so the state is
            // FALSE and the key is false. Ad unit setting true with global true becomes null, so
            // the state is UNDEFINED.
            flagState = Intrinsics.areEqual(bool, Boolean.TRUE) ? FlagState.TRUE : Intrinsics.areEqual(bool, Boolean.FALSE) ? FlagState.FALSE : FlagState.UNDEFINED;
        }
        // The flag is written to the copy rather than to the argument, and callers use the
        // returned event from here on.
        AnalyticsEvent copy = AnalyticsEvent.copy(analyticsEvent, null, null, null, 1023);
        Boolean bool2 = flagState.value;
        // UNDEFINED carries a null value, so the key is left out instead of being sent as null.
        if (bool2 != null) {
            copy.customParams.put("auto_requesting_enabled", Boolean.valueOf(bool2.booleanValue()));
        }
        return copy;
    }

    /**
     * Not a callback override. networkModel may be null, in which case the ad source is the ad
     * unit id alone and ecpm is null. resultSource supplies all three fallback values.
     */
    public final void reportAuctionFallback(NetworkModel networkModel, MediationSettings adUnit, MediationRequest mediationRequest, PlacementRequestResult.RequestWinnerState resultSource) {
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(resultSource, "resultSource");
        AnalyticsEvent createEvent = this.eventFactory.createEvent(AnalyticsEventType.AUCTION_FALLBACK);
        createEvent.adSource = networkModel != null ? buildInstanceData(networkModel) : new AdUnitParameters(adUnit.id);
        createEvent.payload = buildPayload(mediationRequest);
        createEvent.privacyData = this.privacyParamsFactory.build();
        // Boxed from the model's primitive ecpm. A model with ecpm 0.0 sends 0.0, with no zero
        // filter such as nonZeroPricingValue applies.
        createEvent.customParams.put("ecpm", networkModel != null ? Double.valueOf(networkModel.ecpm) : null);
        // Passed straight from the winner state, so a null Boolean there is sent as a null value.
        createEvent.customParams.put("fallback", resultSource.fallback);
        createEvent.customParams.put("fallback_name", resultSource.fallbackName);
        AuctionType auctionType = resultSource.fallbackReason;
        createEvent.customParams.put("fallback_reason", auctionType != null ? auctionType.value : null);
        EventForwarder.forwardEvent(this.blockingEventSender, createEvent, "event", createEvent, false);
    }

    /**
     * Reports a Tpn fetch that timed out. The model must be non-null because it supplies both the
     * ad source and the configured timeout.
     */
    public final void reportTpnFetchTimeout(MediationRequest mediationRequest, NetworkModel networkModel, long latency, boolean cached) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.TPN_FETCH_TIMEOUT);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.adSource = buildInstanceData(networkModel);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.privacyData = this.privacyParamsFactory.build();
        analyticsEvent.customParams.put("latency", Long.valueOf(latency));
        // The key is spelled tmn_timeout while the event type says Tpn. Keep the spelling as is:
        // the same key appears in the fill and no-fill reports, and event consumers read it by
        // this exact key.
        analyticsEvent.customParams.put("tmn_timeout", networkModel.getTimeoutSeconds());
        analyticsEvent.customParams.put("cached", Boolean.valueOf(cached));
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a filled Tpn fetch, with timing, cache state, the age passed in, the model's ecpm
     * and its configured timeout.
     */
    public final void reportTpnFetchFill(MediationRequest mediationRequest, NetworkModel networkModel, long latency, boolean cached, long age) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.TPN_FETCH_FILL);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.adSource = buildInstanceData(networkModel);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.privacyData = this.privacyParamsFactory.build();
        analyticsEvent.customParams.put("latency", Long.valueOf(latency));
        analyticsEvent.customParams.put("cached", Boolean.valueOf(cached));
        analyticsEvent.customParams.put("age", Long.valueOf(age));
        // Boxed from the model's ecpm, so 0.0 is sent as 0.0; this event does not filter out zero.
        analyticsEvent.customParams.put("ecpm", Double.valueOf(networkModel.ecpm));
        analyticsEvent.customParams.put("tmn_timeout", networkModel.getTimeoutSeconds());
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a Tpn fetch with no fill. It carries the same timing fields as the fill report but
     * no ecpm, and an optional error message.
     */
    public final void reportTpnFetchNoFill(MediationRequest mediationRequest, NetworkModel networkModel, long latency, boolean cached, long age, String errorMessage) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.TPN_FETCH_NOFILL);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.adSource = buildInstanceData(networkModel);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.privacyData = this.privacyParamsFactory.build();
        analyticsEvent.customParams.put("latency", Long.valueOf(latency));
        analyticsEvent.customParams.put("cached", Boolean.valueOf(cached));
        analyticsEvent.customParams.put("age", Long.valueOf(age));
        analyticsEvent.customParams.put("tmn_timeout", networkModel.getTimeoutSeconds());
        // TextUtils.isEmpty already treats null as empty, so the null test is redundant but
        // harmless. A message of "" or null leaves the key out instead of sending an empty value.
        if (errorMessage != null && !TextUtils.isEmpty(errorMessage)) {
            analyticsEvent.customParams.put("error_message", errorMessage);
        }
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * The description of the adapter state fills error_message, so a not-started adapter appears
     * with the same key as other fetch errors.
     */
    public final void reportTpnFetchAdapterNotStarted(MediationRequest mediationRequest, NetworkModel networkModel, AdapterState reason) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(reason, "reason");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.TPN_FETCH_ADAPTER_NOT_STARTED);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.adSource = buildInstanceData(networkModel);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.privacyData = this.privacyParamsFactory.build();
        // reason is checked for null above, but its description field is not, so a null
        // description is sent as a null value.
        analyticsEvent.customParams.put("error_message", reason.description);
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a loaded fill that was thrown away, with its age measured from the request time to
     * now.
     */
    public final void reportFillDiscarded(PlacementRequestResult placementRequestResult) {
        Intrinsics.checkNotNullParameter(placementRequestResult, "placementRequestResult");
        this.clockHelper.getClass();
        // In milliseconds, because both sides use epoch milliseconds. For example, a request at
        // 10_000 with now at 12_500 gives 2_500. A request time later than now would give a
        // negative age, which is sent as is.
        long age = System.currentTimeMillis() - placementRequestResult.getRequestTime();
        // The auto-request flag comes from the request result's own ad type and placement id,
        // since no Placement is passed in.
        AnalyticsEvent event = withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.FILL_DISCARDED), placementRequestResult.getAdType(), placementRequestResult.getPlacementId());
        // Runs after the copy made by withAutoRequestFlag, because applyRequestResult changes its
        // argument in place. Running it on the base event instead would lose payload and ad source
        // when the flag step copies.
        applyRequestResult(event, placementRequestResult);
        event.customParams.put("age", Long.valueOf(age));
        event.privacyData = this.privacyParamsFactory.build();
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports a failed show with timing, fallback origin, error text and the pricing headers of
     * the current show.
     */
    public final void reportShowFailure(PlacementShow placementShow, long latency, long age, String errorMessage) {
        Intrinsics.checkNotNullParameter(placementShow, "placementShow");
        AnalyticsEvent event = withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.SHOW_FAIL_ERROR), placementShow.placementRequestResult.getAdType(), placementShow.placementRequestResult.getPlacementId());
        // Fills payload, ad source, age and latency in place on the flagged copy; addFallbackInfo
        // then adds to the same event.
        addShowTimings(event, placementShow, latency, age);
        addFallbackInfo(event, placementShow);
        // errorMessage is not checked, so a null message is sent as a null value. This differs
        // from reportTpnFetchNoFill, which leaves out empty messages.
        event.customParams.put("error_message", errorMessage);
        // A null currentPricing still yields headers with every field null, through buildHeaders.
        event.headers = buildHeaders(placementShow.currentPricing);
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports an impression whose ad lacked the metadata needed for ad transparency. It skips both
     * the auto-request flag and privacy data.
     */
    public final void reportMissingMetadata(PlacementShow placementShow, MissingMetadataException.MissingMetadataReason missingMetadataReason) {
        Intrinsics.checkNotNullParameter(placementShow, "placementShow");
        Intrinsics.checkNotNullParameter(missingMetadataReason, "reason");
        // The base event is used directly, with no copy step, so every field is set on the
        // instance that is sent.
        AnalyticsEvent createEvent = this.eventFactory.createEvent(AnalyticsEventType.SNOOPY_MISSING_METADATA);
        createEvent.payload = buildPayload(placementShow.placementRequestResult.getMediationRequest());
        createEvent.adSource = buildInstanceData(placementShow.getNetworkModel());
        createEvent.headers = buildHeaders(placementShow.currentPricing);
        createEvent.customParams.put("triggered_by", "impression");
        // Stored as the reason's toString() text, so renaming its constants changes the value
        // reported.
        createEvent.customParams.put("reason", missingMetadataReason.toString());
        EventForwarder.forwardEvent(this.blockingEventSender, createEvent, "event", createEvent, false);
    }

    /**
     * Reports mediation start with cache state and time since the session began. With adapters
     * present, sending waits until the network registry is ready.
     */
    public final void reportMediationStart(List<? extends NetworkAdapter> list, boolean cached) {
        this.clockHelper.getClass();
        // Latency is measured from the session start kept by trackingIDsUtils, not from any
        // request, so it grows with session age. For example, a session started at 1_000 and now
        // at 4_000 gives 3_000.
        long latency = System.currentTimeMillis() - this.trackingIDsUtils.sessionStartTimeMillis;
        AnalyticsEvent createEvent = this.eventFactory.createEvent(AnalyticsEventType.MEDIATION_START);
        createEvent.customParams.put("cached", Boolean.valueOf(cached));
        createEvent.customParams.put("latency", Long.valueOf(latency));
        // With no adapters there is nothing to wait for, so the event is sent at once without
        // adapterStatuses and the method returns.
        if (list == null || list.isEmpty()) {
            EventForwarder.forwardEvent(this.blockingEventSender, createEvent, "event", createEvent, false);
            return;
        }
        // Adapter statuses are attached once the network registry is ready
        final NetworkRegistry adapterStatusRepository = ServiceLocator.INSTANCE.getNetworkRegistry();
        // The method returns before this listener runs. The event is sent later on
        // ioExecutorService, and is never sent if the ready signal never completes.
        adapterStatusRepository.getReady().addListener(() -> {
            // Statuses are built inside the listener so they reflect the registry once it is
            // ready. The event is captured by the lambda and changed there, before it is sent.
            createEvent.adapterStatuses = AdapterStatusMapperKt.buildNetworkStatuses(list, adapterStatusRepository, false);
            EventForwarder.forwardEvent(this.blockingEventSender, createEvent, "event", createEvent, false);
        }, this.ioExecutorService);
    }

    /**
     * Reports that banner refreshing stopped, with the request's refresh interval and its no-fill
     * limit, the limit that ended the refreshes.
     */
    @Override
    public final void reportBannerRefreshStopped(MediationRequest mediationRequest) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_REFRESH_STOPPED);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.customParams.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        analyticsEvent.customParams.put("refresh_no_fill_limit", mediationRequest.getBannerRefreshLimit());
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * errorMessage is required here, unlike reportTpnFetchNoFill, so the key is always present,
     * though possibly empty.
     */
    public final void reportTpnFetchUnsupportedAdType(MediationRequest mediationRequest, NetworkModel networkModel, String errorMessage) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.TPN_FETCH_UNSUPPORTED_AD_TYPE);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.adSource = buildInstanceData(networkModel);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.privacyData = this.privacyParamsFactory.build();
        analyticsEvent.customParams.put("error_message", errorMessage);
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a banner refresh that got no fill. It carries the payload and the request's refresh
     * interval but no ad source or headers.
     */
    @Override
    public final void reportBannerRefreshNoFill(MediationRequest mediationRequest) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_REFRESH_NO_FILL);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.customParams.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Same fields as reportPmnLoadSuccess under the late-load event type: auto-request flag, model
     * instance data, auction headers, privacy data and latency.
     */
    @Override
    public final void reportPmnLateLoadSuccess(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency) {
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.PMN_LATE_LOAD_SUCCESS), placement.getAdType(), placement.getId()), networkModel, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports a failed Pmn auction response. No model is passed to applyAuctionContext, so the ad
     * source is only adUnit.id, while the headers still come from auctionData, which may be null.
     */
    @Override
    public final void reportAuctionPmnResponseFailure(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // The parameter checks above run twice with the same arguments; the second round cannot
        // fail once the first has passed.
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.AUCTION_PMN_RESPONSE_FAILURE), placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, auctionData);
        event.customParams.put("error_message", errorMessage);
        event.privacyData = this.privacyParamsFactory.build();
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports an Fmp load error with latency, error text and whether the request was a fallback.
     * The ad source is the ad unit id only.
     */
    @Override
    public final void reportFmpLoadError(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency, boolean fallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.FMP_LOAD_ERROR), placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        event.customParams.put("error_message", errorMessage);
        event.customParams.put("fallback", Boolean.valueOf(fallback));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Success counterpart of reportFmpLoadError, with the same context but no error message.
     */
    @Override
    public final void reportFmpLoadSuccess(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency, boolean fallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.FMP_LOAD_SUCCESS), placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        event.customParams.put("fallback", Boolean.valueOf(fallback));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports an auction response that could not be used. It does not use applyAuctionContext, so
     * the event carries no headers and its ad source is the ad unit id alone.
     */
    @Override
    public final void reportAuctionInvalidResponseError(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.AUCTION_INVALID_RESPONSE_ERROR), placement.getAdType(), placement.getId());
        event.payload = buildPayload(mediationRequest);
        // Set directly instead of through applyAuctionContext, because there is no AuctionData to
        // turn into headers.
        event.adSource = new AdUnitParameters(adUnit.id);
        event.privacyData = this.privacyParamsFactory.build();
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Same shape as reportAuctionInvalidResponseError under the Tmn fill event type: payload, ad
     * unit id and privacy data, with no custom parameters.
     */
    @Override
    public final void reportAuctionTmnFillResponse(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.AUCTION_TMN_FILL_RESPONSE), placement.getAdType(), placement.getId());
        event.payload = buildPayload(mediationRequest);
        event.adSource = new AdUnitParameters(adUnit.id);
        event.privacyData = this.privacyParamsFactory.build();
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports an auction with no fill. It adds the fallback flag to the same fields that
     * reportAuctionTmnFillResponse sends.
     */
    @Override
    public final void reportAuctionNoFill(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, boolean fallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.AUCTION_NO_FILL), placement.getAdType(), placement.getId());
        event.payload = buildPayload(mediationRequest);
        event.adSource = new AdUnitParameters(adUnit.id);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("fallback", Boolean.valueOf(fallback));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports a failed auction response with status code and message. Latency is computed here
     * from requestTimestamp instead of being passed in.
     */
    @Override
    public final void reportAuctionResponseError(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, long requestTimestamp, int statusCode, String errorMessage, boolean fallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.clockHelper.getClass();
        // Milliseconds from the given request timestamp to now. For example, a request at 5_000
        // answered at 5_750 gives 750.
        long latency = System.currentTimeMillis() - requestTimestamp;
        AnalyticsEvent event = withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.AUCTION_RESPONSE_ERROR), placement.getAdType(), placement.getId());
        event.payload = buildPayload(mediationRequest);
        event.adSource = new AdUnitParameters(adUnit.id);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        event.customParams.put("status_code", Integer.valueOf(statusCode));
        event.customParams.put("error_message", errorMessage);
        event.customParams.put("fallback", Boolean.valueOf(fallback));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports a Pmn load error with the model's instance data, auction headers, latency and error
     * text. Every argument except auctionData must be non-null.
     */
    @Override
    public final void reportPmnLoadError(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency) {
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.PMN_LOAD_ERROR), placement.getAdType(), placement.getId()), networkModel, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        event.customParams.put("error_message", errorMessage);
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports that the banner API could not refresh. A null placementShow falls back to default
     * instance data and empty headers, as in reportBannerHide.
     */
    @Override
    public final void reportBannerApiCannotRefresh(MediationRequest mediationRequest, PlacementShow placementShow) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_API_CANNOT_REFRESH);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.adSource = buildInstanceData(placementShow != null ? placementShow.getNetworkModel() : null);
        analyticsEvent.headers = buildHeaders(placementShow != null ? placementShow.currentPricing : null);
        analyticsEvent.customParams.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Late-arriving Fmp load success: the ad unit id as ad source, auction headers, privacy data
     * and latency.
     */
    @Override
    public final void reportFmpLateLoadSuccess(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.FMP_LATE_LOAD_SUCCESS), placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports an auction request. The ad source comes from the audit's Tmn result model when there
     * is one, and the result's pricing value is sent as ecpm.
     */
    @Override
    public final void reportAuctionRequest(MediationRequest mediationRequest, long latency, Placement placement, WaterfallAuditResult waterfallAuditResult, boolean fallback) {
        WaterfallInstanceData waterfallInstanceData;
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(waterfallAuditResult, "auditResult");
        // Fallback when there is no Tmn result. It keeps only the audit's ad unit id with null
        // name, instance id, rank and waterfall id. This differs from buildInstanceData(null),
        // which would use MediationSettings.DEFAULT.
        WaterfallInstanceData waterfallInstanceData2 = new WaterfallInstanceData(waterfallAuditResult.adUnit.id, null, null, null, null);
        NetworkResult networkResult = waterfallAuditResult.tmnResult;
        // The steps below repeat buildInstanceData for a non-null model, so the -1 and rank rules
        // must stay identical to that method.
        if (networkResult != null) {
            NetworkModel networkModel = networkResult.getNetworkModel();
            Integer num = networkModel.waterfallInstanceId;
            int intValue = num.intValue();
            boolean hasInstanceId = true;
            if (intValue == -1) {
                hasInstanceId = false;
            }
            if (!hasInstanceId) {
                num = null;
            }
            // Same rank rule as buildInstanceData: 0 is kept only for instanceType 4. For example,
            // rank 0 with type 2 gives null.
            Integer rank = (networkModel.rank != 0 || networkModel.instanceType == 4) ? Integer.valueOf(networkModel.rank) : null;
            waterfallInstanceData = new WaterfallInstanceData(networkModel.adUnitId, networkModel.getName(), networkModel.getInstanceId(), rank, num);
        } else {
            waterfallInstanceData = waterfallInstanceData2;
        }
        // The auto-request flag comes from the placement, while the payload comes from
        // mediationRequest, so both must describe the same request.
        AnalyticsEvent event = withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.AUCTION_REQUEST), placement.getAdType(), placement.getId());
        event.payload = buildPayload(mediationRequest);
        event.adSource = waterfallInstanceData;
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        event.customParams.put("fast_first_request", mediationRequest.isFastFirstRequest());
        event.customParams.put("fallback", Boolean.valueOf(fallback));
        NetworkResult networkResult2 = waterfallAuditResult.tmnResult;
        // Without a Tmn result ecpm is null. With one, the raw pricing value is sent, including
        // 0.0, since nonZeroPricingValue is not used here.
        event.customParams.put("ecpm", networkResult2 != null ? Double.valueOf(networkResult2.getPricingValue()) : null);
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports an auction request that timed out. It takes no Placement, so the flag goes through
     * AdRequestHelper with the request's ad type.
     */
    @Override
    public final void reportAuctionRequestTimeout(MediationRequest mediationRequest, MediationSettings adUnit, long latency, int auctionRequestTimeout, boolean fallback) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.AUCTION_REQUEST_TIMEOUT);
        Constants.AdType adType = mediationRequest.getAdType();
        // The returned event replaces baseEvent from here on, and all later fields are set on it.
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.adSource = new AdUnitParameters(adUnit.id);
        analyticsEvent.privacyData = this.privacyParamsFactory.build();
        analyticsEvent.customParams.put("auction_request_timeout", Integer.valueOf(auctionRequestTimeout));
        analyticsEvent.customParams.put("latency", Long.valueOf(latency));
        analyticsEvent.customParams.put("fallback", Boolean.valueOf(fallback));
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports an Fmp load request, with the ad unit id as ad source, auction headers, privacy data
     * and the fallback flag.
     */
    @Override
    public final void reportFmpLoadRequest(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, boolean fallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.FMP_LOAD_REQUEST), placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("fallback", Boolean.valueOf(fallback));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Late Pmn load error with the same fields as reportPmnLoadError. All arguments except
     * auctionData are required.
     */
    @Override
    public final void reportPmnLateLoadError(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency) {
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.PMN_LATE_LOAD_ERROR), placement.getAdType(), placement.getId()), networkModel, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        event.customParams.put("error_message", errorMessage);
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports an Fmp load timeout. The configured exchange timeout is sent next to the measured
     * latency, so the two can be compared in one event.
     */
    @Override
    public final void reportFmpLoadTimeout(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency, int exchangeTimeout, boolean fallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.FMP_LOAD_TIMEOUT), placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        // Boxed from the int argument and sent as given, with no check that latency actually
        // reached it.
        event.customParams.put("exchange_timeout", Integer.valueOf(exchangeTimeout));
        event.customParams.put("fallback", Boolean.valueOf(fallback));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports a UI error during banner refresh. networkModel is not checked, and a null model
     * gives the MediationSettings.DEFAULT instance data.
     */
    @Override
    public final void reportBannerRefreshUiError(MediationRequest mediationRequest, NetworkModel networkModel, String errorMessage) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_REFRESH_UI_ERROR);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        // Passed to buildInstanceData without a null check, which that method handles by returning
        // the default data.
        analyticsEvent.adSource = buildInstanceData(networkModel);
        analyticsEvent.customParams.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        analyticsEvent.customParams.put("error_message", errorMessage);
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a destroyed banner. This event skips the auto-request flag. It also handles missing
     * data differently from hide and unhide.
     */
    @Override
    public final void reportBannerDestroy(MediationRequest mediationRequest, PlacementShow placementShow) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent analyticsEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_DESTROY);
        analyticsEvent.payload = buildPayload(mediationRequest);
        AdNetworkHeaders headers = null;
        NetworkModel networkModel;
        WaterfallInstanceData waterfallInstanceData;
        // A null placementShow or a show without a model leaves adSource null, where hide and
        // unhide would send the default instance data.
        if (placementShow != null && (networkModel = placementShow.getNetworkModel()) != null) {
            waterfallInstanceData = buildInstanceData(networkModel);
        } else {
            waterfallInstanceData = null;
        }
        analyticsEvent.adSource = waterfallInstanceData;
        // Headers are built only when pricing exists; otherwise headers stay null instead of
        // becoming an object with every field null.
        if (placementShow != null) {
            AuctionData auctionData = placementShow.currentPricing;
            if (auctionData != null) {
                headers = buildHeaders(auctionData);
            }
        }
        analyticsEvent.headers = headers;
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a successful auction response with status code, latency and the fallback flag. The
     * ad source is the ad unit id alone.
     */
    @Override
    public final void reportAuctionResponseSuccess(MediationRequest mediationRequest, MediationSettings adUnit, long latency, int statusCode, boolean fallback) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.AUCTION_RESPONSE_SUCCESS);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.adSource = new AdUnitParameters(adUnit.id);
        analyticsEvent.privacyData = this.privacyParamsFactory.build();
        analyticsEvent.customParams.put("latency", Long.valueOf(latency));
        analyticsEvent.customParams.put("status_code", Integer.valueOf(statusCode));
        analyticsEvent.customParams.put("fallback", Boolean.valueOf(fallback));
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a banner refresh trigger. refreshInterval is a nullable Integer and is sent as
     * given, so null gives a null value under the key.
     */
    @Override
    public final void reportBannerRefreshTrigger(MediationRequest mediationRequest, Integer refreshInterval) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_REFRESH_TRIGGER);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.customParams.put("refresh_interval", refreshInterval);
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Late Fmp load error: ad unit id as ad source, auction headers, privacy data, latency and
     * error text.
     */
    @Override
    public final void reportFmpLateLoadError(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.FMP_LATE_LOAD_ERROR), placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("latency", Long.valueOf(latency));
        event.customParams.put("error_message", errorMessage);
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports a hidden banner. Its fields match reportBannerUnhide, and a null placementShow gives
     * default instance data and empty headers.
     */
    @Override
    public final void reportBannerHide(MediationRequest mediationRequest, PlacementShow placementShow) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_HIDE);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.adSource = buildInstanceData(placementShow != null ? placementShow.getNetworkModel() : null);
        analyticsEvent.headers = buildHeaders(placementShow != null ? placementShow.currentPricing : null);
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a failed Fmp auction response with error text and the fallback flag. Headers still
     * come from auctionData when it is present.
     */
    @Override
    public final void reportAuctionFmpResponseFailure(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, boolean fallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.AUCTION_FMP_RESPONSE_FAILURE), placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        event.customParams.put("error_message", errorMessage);
        event.customParams.put("fallback", Boolean.valueOf(fallback));
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /**
     * Reports a refresh attempt made while a request was still running, with the request's refresh
     * interval.
     */
    @Override
    public final void reportBannerRefreshOngoingRequest(MediationRequest mediationRequest) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent baseEvent = this.eventFactory.createEvent(AnalyticsEventType.BANNER_REFRESH_ONGOING_REQUEST);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent analyticsEvent = AdRequestHelper.withAutoRequestFlag(adType, "mediationRequest.adType", mediationRequest, this, baseEvent, adType);
        analyticsEvent.payload = buildPayload(mediationRequest);
        analyticsEvent.customParams.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        EventForwarder.forwardEvent(this.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);
    }

    /**
     * Reports a Pmn load request, with the model's instance data, auction headers and privacy
     * data, and no custom parameters.
     */
    @Override
    public final void reportPmnLoadRequest(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData) {
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.PMN_LOAD_REQUEST), placement.getAdType(), placement.getId()), networkModel, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    @Override
    public final void reportAuctionPmnResponseSuccess(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData) {
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        // auctionData is required here, unlike the other Pmn reports where it may be null and
        // gives empty headers.
        Intrinsics.checkNotNullParameter(auctionData, "auctionData");
        AnalyticsEvent event = applyAuctionContext(withAutoRequestFlag(this.eventFactory.createEvent(AnalyticsEventType.AUCTION_PMN_RESPONSE_SUCCESS), placement.getAdType(), placement.getId()), networkModel, adUnit, mediationRequest, auctionData);
        event.privacyData = this.privacyParamsFactory.build();
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }

    /** The Test Suite shows a placement's details: the screen event with the placement's part. */
    public final void sendPlacementScreenShownEvent(int placementId, Constants.AdType adType) {
        // Unlike the report methods, this sets no payload, ad source or privacy data. Only
        // placementData is filled, with the numeric ad type id and the placement id, and its other
        // four fields are null.
        AnalyticsEvent event = this.eventFactory.createEvent(AnalyticsEventType.TEST_SUITE_PLACEMENTS_SCREEN_SHOWN);
        event.placementData = new PlacementEventData(null, null, AdTypeMapper.toId(adType), placementId, null, null);
        EventForwarder.forwardEvent(this.blockingEventSender, event, "event", event, false);
    }
}
