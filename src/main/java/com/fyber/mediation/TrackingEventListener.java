/*
 * Listens on an event stream for non-direct display events and attaches listeners to the ad
 * display's futures and streams, so that each outcome of a shown ad fires the matching tracking
 * URL and analytics event. Display, display-result, close, click, billable-impression and reward
 * callbacks all run on the shared executor, which also carries the HTTP pings. Analytics events
 * are created through the AnalyticsReporter, tagged with ad type and placement id, given headers
 * from the current pricing, and sent through EventForwarder on the reporter's blocking sender.
 * Elapsed times come from System.currentTimeMillis measured against timestamps held by the
 * PlacementShow.
 */
package com.fyber.mediation;

import android.text.TextUtils;

import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.user.UserInfo;

import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackingEventListener implements EventStream.EventListener {
    /**
     * Runs every listener callback registered here and every tracking HTTP trigger.
     */
    public final ExecutorService executor;
    /**
     * Supplies the event factory, the auto-request flagging, show-failure reporting and the
     * blocking sender used for every analytics event.
     */
    public final AnalyticsReporter reporter;
    public final Utils.ClockHelper clockHelper;

    public TrackingEventListener(ScheduledThreadPoolExecutor scheduledThreadPoolExecutor, AnalyticsReporter mediationEventReporter, Utils.ClockHelper clockHelper) {
        this.executor = scheduledThreadPoolExecutor;
        this.reporter = mediationEventReporter;
        this.clockHelper = clockHelper;
    }

    /**
     * Only events whose kind() is 1 are cast to display events, and all other kinds are ignored. A
     * display event flagged as direct binds nothing, so this listener tracks none of its outcomes.
     */
    @Override
    public final void onEvent(Object event) {
        CachedAdEvents.AdEvent adEvent2 = (CachedAdEvents.AdEvent) event;
        if (adEvent2.kind() == 1) {
            CachedAdEvents.DisplayEvent displayEvent = (CachedAdEvents.DisplayEvent) adEvent2;
            if (!displayEvent.isDirect) {
                bindListeners(displayEvent.source, displayEvent.adDisplay, displayEvent.request);
            }
        }
    }

    /**
     * Only a result that is Boolean.TRUE counts; false or null does nothing, and the throwable is
     * not inspected. Refresh requests skip the show-success report but still get impression
     * tracking.
     */
    private void onDisplayed(MediationRequest request, PlacementShow placementShow, AdDisplay adDisplay, Boolean result, Throwable throwable) {
        Logger.debug("TrackingEventReporter - result: " + result);
        if (result == Boolean.TRUE) {
            if (!request.isRefresh()) {
                reportShow(1, placementShow, null);
            }
            // When the display reports billable impressions, the impression URL and the
            // billable-show report wait for that callback instead, and the return keeps the URL
            // from also firing here.
            if (adDisplay.supportsBillableImpressionCallback()) {
                adDisplay.billableImpressionListener.addListener((billable, error) -> onBillableImpression(placementShow, billable, error), this.executor);
                return;
            }
            String str = placementShow.currentPricing.getTrackingUrls().impressionUrl;
            // TextUtils.isEmpty treats null and empty alike, so a missing impression URL only
            // logs.
            if (!TextUtils.isEmpty(str)) {
                HttpClient.createHttpConnectionBuilder(str).build().trigger(this.executor);
            } else {
                Logger.debug("TrackingEventReporter - impression not being tracked for successfully shown ad because impression URL was not found");
            }
        }
    }

    /**
     * Acts only on failed results. A failure with no error, or with a non-timeout error, becomes a
     * show-failure report unless the show source is REQUEST_WINNER, in which case nothing is sent.
     * A timeout instead sends SHOW_FAIL_TIMEOUT with show timings, fallback info and the display
     * timeout.
     */
    private void onDisplayResult(PlacementShow placementShow, DisplayResult displayResult, Throwable th) {
        Logger.debug("TrackingEventReporter - DisplayResult: " + displayResult);
        if (!displayResult.isSuccess()) {
            DisplayResult.Error error = displayResult.getError();
            if (error == null || error.getErrorType() != DisplayResult.ErrorType.TIMEOUT) {
                if (placementShow.showSource != PlacementShow.ShowSource.REQUEST_WINNER) {
                    reportShow(2, placementShow, displayResult.getErrorMessage());
                }
            } else {
                // Elapsed times are measured from the same now, e.g. now 5000, showStartedAt 3000,
                // request at 1000 gives sinceShow 2000 and 4000.
                int i = displayResult.getDisplayTimeout();
                long currentTimeMillis = System.currentTimeMillis();
                long sinceShow = currentTimeMillis - placementShow.showStartedAt;
                long requestTimestamp = currentTimeMillis - placementShow.placementRequestResult.getRequestTime();
                AnalyticsReporter mediationEventReporter = this.reporter;
                AnalyticsEvent withAutoRequesting = mediationEventReporter.withAutoRequestFlag(mediationEventReporter.eventFactory.createEvent(AnalyticsEventType.SHOW_FAIL_TIMEOUT), placementShow.placementRequestResult.getAdType(), placementShow.placementRequestResult.getPlacementId());
                AnalyticsReporter.addShowTimings(withAutoRequesting, placementShow, sinceShow, requestTimestamp);
                AnalyticsReporter.addFallbackInfo(withAutoRequesting, placementShow);
                Long valueOf = Long.valueOf((long) i);
                // The int timeout is boxed as a Long, so a timeout of 3000 is stored as 3000L
                // under display_timeout.
                withAutoRequesting.customParams.put("display_timeout", valueOf);
                withAutoRequesting.headers = AnalyticsReporter.buildHeaders(placementShow.currentPricing);
                EventForwarder.forwardEvent(mediationEventReporter.blockingEventSender, withAutoRequesting, "event", withAutoRequesting, false);
            }
        }
    }

    /**
     * Used for banners, where every click on the stream arrives here. A TRUE click fires the click
     * URL when there is one and always reports AD_CLICK, even without a URL. Any other value only
     * logs.
     */
    private void onClickResult(PlacementShow placementShow, Boolean bool) {
        if (bool == Boolean.TRUE) {
            String str = placementShow.currentPricing.getTrackingUrls().clickUrl;
            if (!TextUtils.isEmpty(str)) {
                HttpClient.createHttpConnectionBuilder(str).build().trigger(this.executor);
            }
            reportClick(placementShow);
            return;
        }
        Logger.debug("TrackingEventReporter - Click callback not successful");
    }

    /**
     * Registered only when the display supports billable-impression callbacks. On TRUE it fires
     * the impression URL if present and reports kind 3, which sends BILLABLE_SHOW_SUCCESS; false
     * or null sends nothing.
     */
    private void onBillableImpression(PlacementShow placementShow, Boolean bool, Throwable th) {
        Logger.debug("TrackingEventReporter - billable impression: " + bool);
        if (bool == Boolean.TRUE) {
            String str = placementShow.currentPricing.getTrackingUrls().impressionUrl;
            if (!TextUtils.isEmpty(str)) {
                HttpClient.createHttpConnectionBuilder(str).build().trigger(this.executor);
            } else {
                Logger.debug("TrackingEventReporter - impression not being tracked for successfully shown ad because impression URL was not found");
            }
            reportShow(3, placementShow, null);
        }
    }

    /**
     * Registered only for non-banner ads. On a TRUE close it sends AD_CLOSE with latency set to
     * now minus the show-success timestamp; for example, a show at 2000 and a close at 9500 give a
     * latency of 7500.
     */
    private void onCloseResult(PlacementShow placementShow, Boolean bool, Throwable th) {
        if (bool == Boolean.TRUE) {
            // showSuccessTimestamp is read through its delegated-property accessor with the first
            // entry of DELEGATED_PROPERTIES, and the value is widened through Number.
            long currentTimeMillis = System.currentTimeMillis() - ((Number) placementShow.showSuccessTimestamp.getValue(placementShow, PlacementShow.DELEGATED_PROPERTIES[0])).longValue();
            AnalyticsReporter mediationEventReporter = this.reporter;
            AnalyticsEvent withAutoRequesting = mediationEventReporter.withAutoRequestFlag(mediationEventReporter.eventFactory.createEvent(AnalyticsEventType.AD_CLOSE), placementShow.placementRequestResult.getAdType(), placementShow.placementRequestResult.getPlacementId());
            AnalyticsReporter.applyPlacementShow(withAutoRequesting, placementShow);
            withAutoRequesting.headers = AnalyticsReporter.buildHeaders(placementShow.currentPricing);
            Long valueOf = Long.valueOf(currentTimeMillis);
            withAutoRequesting.customParams.put("latency", valueOf);
            EventForwarder.forwardEvent(mediationEventReporter.blockingEventSender, withAutoRequesting, "event", withAutoRequesting, false);
        }
    }

    /**
     * Both timings use one reading of now. For example, now 8000, show started at 6000 and request
     * made at 1000 give sinceShow 2000 and requestTimestamp 7000. Kind 1 sends SHOW_SUCCESS, kind
     * 2 hands the message to reporter.reportShowFailure, and kind 3 sends BILLABLE_SHOW_SUCCESS.
     */
    public final void reportShow(int i, PlacementShow placementShow, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        long sinceShow = currentTimeMillis - placementShow.showStartedAt;
        long requestTimestamp = currentTimeMillis - placementShow.placementRequestResult.getRequestTime();
        ShowOptions showOptions = null;
        // kinds are 1-based: 1 show success, 2 show failure, 3 billable show
        if (i == 0) {
            // Kind 0 fails with a NullPointerException, because throwing null raises one.
            throw null;
        }
        // Shifts to a zero-based index, so kinds 1, 2 and 3 become 0, 1 and 2; any other nonzero
        // kind matches no branch and reports nothing.
        int kindIndex = i - 1;
        if (kindIndex != 0) {
            if (kindIndex != 1) {
                if (kindIndex == 2) {
                    AnalyticsReporter mediationEventReporter2 = this.reporter;
                    AnalyticsEvent withAutoRequesting2 = mediationEventReporter2.withAutoRequestFlag(mediationEventReporter2.eventFactory.createEvent(AnalyticsEventType.BILLABLE_SHOW_SUCCESS), placementShow.placementRequestResult.getAdType(), placementShow.placementRequestResult.getPlacementId());
                    AnalyticsReporter.addShowTimings(withAutoRequesting2, placementShow, sinceShow, requestTimestamp);
                    withAutoRequesting2.headers = AnalyticsReporter.buildHeaders(placementShow.currentPricing);
                    EventForwarder.forwardEvent(mediationEventReporter2.blockingEventSender, withAutoRequesting2, "event", withAutoRequesting2, false);
                }
            } else {
                this.reporter.reportShowFailure(placementShow, sinceShow, requestTimestamp, str);
            }
        } else {
            AnalyticsReporter mediationEventReporter = this.reporter;
            AnalyticsEvent withAutoRequesting = mediationEventReporter.withAutoRequestFlag(mediationEventReporter.eventFactory.createEvent(AnalyticsEventType.SHOW_SUCCESS), placementShow.placementRequestResult.getAdType(), placementShow.placementRequestResult.getPlacementId());
            AnalyticsReporter.addShowTimings(withAutoRequesting, placementShow, sinceShow, requestTimestamp);
            AnalyticsReporter.addFallbackInfo(withAutoRequesting, placementShow);
            withAutoRequesting.headers = AnalyticsReporter.buildHeaders(placementShow.currentPricing);
            // ecpm comes from currentResult through nonZeroPricingValue, while the headers come
            // from currentPricing.
            Double validPricing = AnalyticsReporter.nonZeroPricingValue(placementShow.currentResult);
            withAutoRequesting.customParams.put("ecpm", validPricing);
            // The user id is read at report time, not at show time.
            String userId = UserInfo.getUserId();
            withAutoRequesting.customParams.put("user_id", userId);
            // custom_parameters is added only when show options exist and their custom parameter
            // map is non-empty; otherwise showOptions stays null and the second check skips the
            // field.
            ShowOptions showOptions2 = placementShow.showOptions;
            if (showOptions2 != null) {
                if (!showOptions2.getCustomParameters().isEmpty()) {
                    showOptions = showOptions2;
                }
                if (showOptions != null) {
                    withAutoRequesting.customParams.put("custom_parameters", showOptions.getCustomParameters());
                }
            }
            EventForwarder.forwardEvent(mediationEventReporter.blockingEventSender, withAutoRequesting, "event", withAutoRequesting, false);
        }
    }

    /**
     * Sends AD_CLICK with latency measured from the show-success timestamp; for example, success
     * at 1000 and a click at 4200 give 3200. Both click paths call it after firing the click URL
     * themselves.
     */
    public final void reportClick(PlacementShow placementShow) {
        long currentTimeMillis = System.currentTimeMillis() - ((Number) placementShow.showSuccessTimestamp.getValue(placementShow, PlacementShow.DELEGATED_PROPERTIES[0])).longValue();
        AnalyticsReporter mediationEventReporter = this.reporter;
        AnalyticsEvent withAutoRequesting = mediationEventReporter.withAutoRequestFlag(mediationEventReporter.eventFactory.createEvent(AnalyticsEventType.AD_CLICK), placementShow.placementRequestResult.getAdType(), placementShow.placementRequestResult.getPlacementId());
        AnalyticsReporter.applyPlacementShow(withAutoRequesting, placementShow);
        withAutoRequesting.headers = AnalyticsReporter.buildHeaders(placementShow.currentPricing);
        Long valueOf = Long.valueOf(currentTimeMillis);
        withAutoRequesting.customParams.put("latency", valueOf);
        EventForwarder.forwardEvent(mediationEventReporter.blockingEventSender, withAutoRequesting, "event", withAutoRequesting, false);
    }

    /**
     * Nothing is bound when the request result has no fill.
     */
    public final void bindListeners(PlacementShow placementShow, AdDisplay adDisplay, MediationRequest mediationRequest) {
        PlacementRequestResult placementRequestResult = placementShow.placementRequestResult;
        // Listeners are added only for a filled result; the ad type is read once for the branches
        // below.
        if (placementRequestResult.isFilled()) {
            Constants.AdType adType = placementRequestResult.getAdType();
            // The displayed listener is bound for every ad type, banners included.
            adDisplay.adDisplayedListener.addListener((displayed, error) -> onDisplayed(mediationRequest, placementShow, adDisplay, displayed, error), this.executor);
            // Banners get no display-result or close listeners, so display failures, timeouts and
            // closes go unreported for them.
            if (placementShow.placementRequestResult.getAdType() != Constants.AdType.BANNER) {
                adDisplay.displayEventStream.getFirstEventFuture().addListener((displayResult, error) -> onDisplayResult(placementShow, displayResult, error), this.executor);
                adDisplay.closeListener.addListener((closed, error) -> onCloseResult(placementShow, closed, error), this.executor);
            }
            // Banners listen to every click event on the stream, while other types listen only to
            // the first click future, so a non-banner show tracks at most one click.
            if (adType == Constants.AdType.BANNER) {
                adDisplay.clickEventStream.addListener(clicked -> onClickResult(placementShow, clicked), this.executor);
            } else {
                // On this path any completion without an exception counts as a click; the Boolean
                // result is not checked.
                adDisplay.clickEventStream.getFirstEventFuture().addListener(new FutureUtils.FutureListener(adDisplay.clickEventStream.getFirstEventFuture()) {
                    @Override
                    public final void onComplete(Object result, Exception exc) {
                        Boolean bool2 = (Boolean) result;
                        if (exc != null) {
                            Logger.debug("TrackingEventReporter - Click callback not successful - " + exc);
                            return;
                        }
                        String str = placementShow.currentPricing.getTrackingUrls().clickUrl;
                        if (!TextUtils.isEmpty(str)) {
                            TrackingEventListener trackingEventListener = TrackingEventListener.this;
                            HttpClient.createHttpConnectionBuilder(str).build().trigger(trackingEventListener.executor);
                        }
                        TrackingEventListener.this.reportClick(placementShow);
                    }
                }, this.executor);
            }
            // Completion tracking is bound only for rewarded ads.
            if (adType == Constants.AdType.REWARDED) {
                SettableFuture rewardListener = adDisplay.rewardListener;
                rewardListener.addListener(new FutureUtils.FutureListener(rewardListener) {
                    @Override
                    public final void onComplete(Object result, Exception exc) {
                        // Only a TRUE result counts as completion; any other result logs, together
                        // with the exception if there is one.
                        if ((Boolean) result == Boolean.TRUE) {
                            // The completion URL receives a POST with a JSON payload, whereas the
                            // impression and click URLs are triggered without a post body
                            // provider.
                            String str = placementShow.currentPricing.getTrackingUrls().completionUrl;
                            if (!TextUtils.isEmpty(str)) {
                                TrackingEventListener trackingEventListener = TrackingEventListener.this;
                                ShowOptions showOptions = placementShow.showOptions;
                                UserPayload userPayload = new UserPayload();
                                if (showOptions != null) {
                                    try {
                                        Map<String, String> customParameters = showOptions.getCustomParameters();
                                        // custom_parameters is added only for a non-null,
                                        // non-empty map, and a JSONException just leaves the field
                                        // out.
                                        if (!(customParameters == null || customParameters.isEmpty())) {
                                            userPayload.json.put("custom_parameters", new JSONObject(customParameters));
                                        }
                                    } catch (JSONException unused) {
                                    }
                                }
                                // The timestamp is in whole seconds, so 12345678 ms becomes 12345.
                                // hash_value is the SHA512 digest of the URL, the date formatted
                                // by UserPayload.dateFormat and a constant suffix, joined without
                                // separators under Locale.ENGLISH. A JSONException drops the field
                                // that failed and any after it, but the request is still sent.
                                try {
                                    Date date = new Date();
                                    userPayload.json.put("timestamp", date.getTime() / 1000);
                                    String format = UserPayload.dateFormat.format(date);
                                    userPayload.json.put("hash_value", Utils.generateDigestForString(String.format(Locale.ENGLISH, "%s%sHASH_SALT_PLACEHOLDER", str, format), "SHA512"));
                                } catch (JSONException unused2) {
                                }
                                HttpClient.createHttpConnectionBuilder(str).withPostBodyProvider(new JsonPostBodyProvider(userPayload.json)).build().trigger(trackingEventListener.executor);
                            }
                            // AD_COMPLETION is reported whether or not a completion URL exists,
                            // with latency measured from show success in the same way as for
                            // clicks and closes.
                            TrackingEventListener trackingEventListener2 = TrackingEventListener.this;
                            long currentTimeMillis = System.currentTimeMillis() - ((Number) placementShow.showSuccessTimestamp.getValue(placementShow, PlacementShow.DELEGATED_PROPERTIES[0])).longValue();
                            AnalyticsReporter mediationEventReporter = trackingEventListener2.reporter;
                            AnalyticsEvent withAutoRequesting = mediationEventReporter.withAutoRequestFlag(mediationEventReporter.eventFactory.createEvent(AnalyticsEventType.AD_COMPLETION), placementShow.placementRequestResult.getAdType(), placementShow.placementRequestResult.getPlacementId());
                            AnalyticsReporter.applyPlacementShow(withAutoRequesting, placementShow);
                            withAutoRequesting.headers = AnalyticsReporter.buildHeaders(placementShow.currentPricing);
                            Long valueOf = Long.valueOf(currentTimeMillis);
                            withAutoRequesting.customParams.put("latency", valueOf);
                            EventForwarder.forwardEvent(mediationEventReporter.blockingEventSender, withAutoRequesting, "event", withAutoRequesting, false);
                            return;
                        }
                        Logger.debug("TrackingEventReporter - Completion callback not successful - " + exc);
                    }
                }, this.executor);
            }
        }
    }
}
