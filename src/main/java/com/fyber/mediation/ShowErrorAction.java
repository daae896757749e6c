/*
 * Handles a show that cannot go ahead, given the failure DisplayResult. It publishes the result as
 * a lifecycle DisplayEvent, except for banner refreshes. It reports SHOW_FAILURE_NO_FILL for
 * non-banner NO_FILL failures. Finally it passes the result to the caller's callback together with
 * a newly built AdDisplay.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument function. Its fields are captured from DisplayManager.showPlacement, and
 * $onDisplayResult may be null.
 */
public final class ShowErrorAction extends Lambda<Unit> implements Function1<DisplayResult, Unit> {
    public final Constants.AdType $adType;
    public final Function3<DisplayResult, PlacementShow, AdDisplay, Unit> $onDisplayResult;
    public final PlacementShow $placementShow;
    public final MediationRequest $mediationRequest;

    public final DisplayManager this$0;
    public final int $placementId;

    public ShowErrorAction(MediationRequest mediationRequest, Constants.AdType adType, DisplayManager displayManager, int placementId, Function3<? super DisplayResult, ? super PlacementShow, ? super AdDisplay, Unit> onDisplayResult, PlacementShow placementShow) {
        super(1);
        this.$mediationRequest = mediationRequest;
        this.$adType = adType;
        this.this$0 = displayManager;
        this.$placementId = placementId;
        this.$onDisplayResult = (Function3<DisplayResult, PlacementShow, AdDisplay, Unit>) onDisplayResult;
        this.$placementShow = placementShow;
    }

    @Override
    public final Unit invoke(DisplayResult displayResult) {
        Intrinsics.checkNotNullParameter(displayResult, "displayResult");
        // Banner refreshes do not report their failures as lifecycle events
        if (!this.$mediationRequest.isRefresh() || this.$adType != Constants.AdType.BANNER) {
            CachedAdEvents cachedAdEvents = this.this$0.adLifecycleEvents;
            Constants.AdType adType = this.$adType;
            int placementId = this.$placementId;
            cachedAdEvents.events.sendEvent(new CachedAdEvents.DisplayEvent(placementId, displayResult, adType));
        }
        DisplayResult displayResult2 = null;
        // The analytics event needs both conditions. For example, a NO_FILL on an interstitial is
        // reported, while a NO_FILL on a banner, or an INTERNAL timeout on any type, is not.
        if (displayResult.getRequestFailure() == RequestFailure.NO_FILL && this.$adType != Constants.AdType.BANNER) {
            displayResult2 = displayResult;
        }
        if (displayResult2 != null) {
            DisplayManager displayManager = this.this$0;
            Constants.AdType adType2 = this.$adType;
            int placementId2 = this.$placementId;
            AnalyticsReporter analyticsReporter = displayManager.analytics;
            analyticsReporter.getClass();
            Intrinsics.checkNotNullParameter(adType2, "adType");
            AnalyticsEvent analyticsEventWithAutoRequesting = analyticsReporter.withAutoRequestFlag(analyticsReporter.eventFactory.createEvent(AnalyticsEventType.SHOW_FAILURE_NO_FILL), adType2, placementId2);
            // The payload carries only the ad type id and placement id, with hasFill set to false.
            RequestInfo requestInfo = new RequestInfo(null, null, AdTypeMapper.toId(adType2), placementId2, null, null);
            requestInfo.hasFill = false;
            analyticsEventWithAutoRequesting.payload = requestInfo;
            EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, analyticsEventWithAutoRequesting, "event", analyticsEventWithAutoRequesting, false);
        }
        Function3<DisplayResult, PlacementShow, AdDisplay, Unit> onDisplayResult = this.$onDisplayResult;
        if (onDisplayResult != null) {
            PlacementShow placementShow = this.$placementShow;
            // The callback's AdDisplay argument is a default instance from the builder, since no
            // network display exists for a failed show.
            AdDisplay adDisplayBuild = AdDisplay.newBuilder().build();
            Intrinsics.checkNotNullExpressionValue(adDisplayBuild, "newBuilder().build()");
            onDisplayResult.invoke(displayResult, placementShow, adDisplayBuild);
        }
        return Unit.INSTANCE;
    }
}
