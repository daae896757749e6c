/*
 * Turns offer wall lifecycle and virtual currency callbacks into analytics events. Each handler
 * except onInitialized creates an event of the matching type from the factory and fills in its
 * custom parameters. Show-related handlers also set the placement data. The event then goes to
 * EventForwarder with the blocking sender. Timed handlers compute latency as the current
 * wall-clock milliseconds minus the start value they receive, so that value must come from
 * System.currentTimeMillis.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.OfferWallError;
import com.fyber.fairbid.ads.offerwall.ShowOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyErrorResponse;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencySuccessfulResponse;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.sdk.privacy.OfferWallPrivacyConsent;

import java.util.Map;

public final class OfferWallEventReporter implements OfferWallCallback {

    public final SdkStartReporter sdkStartReporter;
    public final AnalyticsEvent.AnalyticsEventFactory eventFactory;
    public final AnalyticsEventTracker blockingEventSender;
    public final Utils.ClockHelper clockHelper;

    public OfferWallEventReporter(
            SdkStartReporter sdkStartReporter,
            AnalyticsEvent.AnalyticsEventFactory eventFactory,
            AnalyticsEventTracker blockingEventSender,
            Utils.ClockHelper clockHelper
    ) {
        this.sdkStartReporter = sdkStartReporter;
        this.eventFactory = eventFactory;
        this.blockingEventSender = blockingEventSender;
        this.clockHelper = clockHelper;
    }

    @Override
    public final void onInitialized() {
        // Initialization is reported through the start reporter, not as an offer wall analytics
        // event.
        sdkStartReporter.reportStart();
    }

    @Override
    public final void onShow(ShowOptions showOptions, String placementId) {
        final AnalyticsEvent event = eventFactory.createEvent(AnalyticsEventType.OFFER_WALL_SHOW);

        // Only whether custom parameters exist is recorded, as a boolean: a null or empty map
        // gives false, and the parameter values themselves are not sent.
        event.customParams.put("close_on_redirect", showOptions.getCloseOnRedirect$fairbid_sdk_release());
        final Map<String, String> customParams = showOptions.getCustomParams$fairbid_sdk_release();
        final boolean hasCustomParams = customParams != null && !customParams.isEmpty();
        event.customParams.put("custom_parameters", hasCustomParams);
        // The show event carries only the placement id, with null for the request id.
        event.placementData = new PlacementParams(null, placementId);

        // The event fills two argument slots, with the key "event" and false; every handler below
        // forwards in this same way.
        EventForwarder.forwardEvent(blockingEventSender, event, "event", event, false);
    }

    @Override
    public final void onOfferWallOpened(long currentTime, ShowOptions showOptions, String placementId, String requestId) {
        // For example, a currentTime of 1000 and a clock reading of 1450 give a latency of 450
        // milliseconds; a start later than now would give a negative value.
        long latency = System.currentTimeMillis() - currentTime;
        final AnalyticsEvent event = eventFactory.createEvent(AnalyticsEventType.OFFER_WALL_SHOW_SUCCESS);
        event.placementData = new PlacementParams(requestId, placementId);
        event.customParams.put("latency", latency);

        EventForwarder.forwardEvent(blockingEventSender, event, "event", event, false);
    }

    @Override
    public final void onOfferWallClosed(long showStart, ShowOptions showOptions, String placementId, String requestId) {
        // Measured from the showStart value passed in, so latency spans from the show start until
        // the close.
        long latency = System.currentTimeMillis() - showStart;
        final AnalyticsEvent event = eventFactory.createEvent(AnalyticsEventType.OFFER_WALL_CLOSE);
        event.placementData = new PlacementParams(requestId, placementId);
        event.customParams.put("latency", latency);

        EventForwarder.forwardEvent(blockingEventSender, event, "event", event, false);
    }

    @Override
    public final void onShowError(long start, ShowOptions showOptions, String placementId, String requestId, OfferWallError error) {
        long latency = System.currentTimeMillis() - start;
        final AnalyticsEvent event = eventFactory.createEvent(AnalyticsEventType.OFFER_WALL_SHOW_FAILURE);
        event.placementData = new PlacementParams(requestId, placementId);
        event.customParams.put("latency", latency);
        // The error object is put in as is, beside the latency.
        event.customParams.put("ofw_error", error);

        EventForwarder.forwardEvent(blockingEventSender, event, "event", event, false);
    }

    @Override
    public final void onVirtualCurrencyRequest(VirtualCurrencyRequestOptions vcsRequestParams) {
        final AnalyticsEvent event = eventFactory.createEvent(AnalyticsEventType.OFFER_WALL_VCS_REQUEST);

        // Records the request options only; no start time is passed here, so there is no latency.
        event.customParams.put("currency_id", vcsRequestParams.getCurrencyId$fairbid_sdk_release());
        event.customParams.put("toast_on_reward", vcsRequestParams.getToastOnReward$fairbid_sdk_release());

        EventForwarder.forwardEvent(blockingEventSender, event, "event", event, false);
    }

    @Override
    public final void onVirtualCurrencySuccess(long requestStart, VirtualCurrencySuccessfulResponse response) {
        // Milliseconds between requestStart and now.
        final long latency = System.currentTimeMillis() - requestStart;
        final AnalyticsEvent event = eventFactory.createEvent(AnalyticsEventType.OFFER_WALL_VCS_REQUEST_SUCCESSFUL);
        event.customParams.put("currency_id", response.getCurrencyId());
        event.customParams.put("transaction_id", response.getLatestTransactionId());
        event.customParams.put("amount", response.getDeltaOfCoins());
        event.customParams.put("latency", latency);
        event.customParams.put("is_default", response.isDefault());

        EventForwarder.forwardEvent(blockingEventSender, event, "event", event, false);
    }

    @Override
    public final void onVirtualCurrencyError(long requestStart, VirtualCurrencyErrorResponse error) {
        final long latency = System.currentTimeMillis() - requestStart;
        final AnalyticsEvent event = eventFactory.createEvent(AnalyticsEventType.OFFER_WALL_VCS_REQUEST_FAILURE);
        event.customParams.put("currency_id", error.getCurrencyId());
        // Both the server's message and the error value are sent, so a failure keeps the server's
        // text as well as the error object.
        event.customParams.put("error_message", error.getServerErrorMessage());
        event.customParams.put("latency", latency);
        event.customParams.put("ofw_error", error.getError());

        EventForwarder.forwardEvent(blockingEventSender, event, "event", event, false);
    }

    @Override
    public final void onPrivacyConsent(OfferWallPrivacyConsent privacyConsent) {
        final AnalyticsEvent event = eventFactory.createEvent(AnalyticsEventType.OFFER_WALL_PRIVACY_CONSENT);

        // Only the privacy standard of the consent is recorded.
        event.customParams.put("privacy_standard", privacyConsent.getPrivacyStandard$fairbid_sdk_release());

        EventForwarder.forwardEvent(blockingEventSender, event, "event", event, false);
    }
}
