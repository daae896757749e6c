/*
 * Declares one callback per reportable step of a mediation request. These cover auction requests
 * and their outcomes, loads under the Fmp and Pmn names including late and timed-out ones, and
 * banner visibility and refresh events. Every callback receives the MediationRequest it concerns.
 * Many also take the Placement, the MediationSettings ad unit and the AuctionData involved.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

/**
 * Callbacks for the events of a mediation request, as {@link AnalyticsReporter} reports them.
 */
public interface MediationEventCallbacks {

    /**
     * Banner visibility events (unhide, hide, destroy, cannot refresh, not visible) each carry the
     * PlacementShow of the banner concerned.
     */
    void reportBannerUnhide(MediationRequest mediationRequest, PlacementShow placementShow);

    /**
     * Pmn callbacks identify the network by its NetworkModel. Success, error and timeout each
     * carry a latency. The late success and late error outcomes are separate callbacks from the
     * on-time ones.
     */
    void reportPmnLoadSuccess(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency);

    /**
     * Takes the refresh interval as a primitive int, unlike reportBannerRefreshTrigger, which
     * takes a boxed Integer.
     */
    void reportBannerRefreshFailedWrongMode(MediationRequest mediationRequest, int refreshInterval);

    void reportAuctionFmpResponseSuccess(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, boolean fallback);

    /**
     * Takes both the measured latency and the configured pmnTimeout, so a report can set one
     * against the other.
     */
    void reportPmnLoadTimeout(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency, int pmnTimeout);

    void reportBannerRefreshFailedNotVisible(MediationRequest mediationRequest, PlacementShow placementShow);

    void reportBannerRefreshStopped(MediationRequest mediationRequest);

    void reportBannerRefreshNoFill(MediationRequest mediationRequest);

    void reportPmnLateLoadSuccess(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency);

    void reportAuctionPmnResponseFailure(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage);

    /**
     * Fmp callbacks take no NetworkModel. All of them except the late success and late error
     * variants also carry a fallback flag.
     */
    void reportFmpLoadError(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency, boolean fallback);

    void reportFmpLoadSuccess(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency, boolean fallback);

    /**
     * Auction outcomes with no AuctionData: an invalid response, a Tmn fill and a no fill; only
     * the no-fill callback carries a fallback flag.
     */
    void reportAuctionInvalidResponseError(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest);

    void reportAuctionTmnFillResponse(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest);

    void reportAuctionNoFill(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, boolean fallback);

    /**
     * Reports a failed auction request together with its status code and a reason text.
     */
    void reportAuctionResponseError(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, long requestTimestamp, int statusCode, String errorMessage, boolean fallback);

    void reportPmnLoadError(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency);

    /**
     * Emitted with the PlacementShow of the banner that the API could not refresh.
     */
    void reportBannerApiCannotRefresh(MediationRequest mediationRequest, PlacementShow placementShow);

    void reportFmpLateLoadSuccess(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency);

    /**
     * latency is measured from when the audited waterfall began.
     */
    void reportAuctionRequest(MediationRequest mediationRequest, long latency, Placement placement, WaterfallAuditResult waterfallAuditResult, boolean fallback);

    /**
     * Durations here and in the other callbacks are in milliseconds.
     */
    void reportAuctionRequestTimeout(MediationRequest mediationRequest, MediationSettings adUnit, long latency, int auctionRequestTimeout, boolean fallback);

    /**
     * Marks the start of an Fmp load; the success, error and timeout callbacks that follow report
     * the latency measured for that load.
     */
    void reportFmpLoadRequest(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, boolean fallback);

    void reportPmnLateLoadError(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency);

    /**
     * Takes the measured latency and the configured exchangeTimeout together, in the same way
     * reportPmnLoadTimeout takes pmnTimeout.
     */
    void reportFmpLoadTimeout(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency, int exchangeTimeout, boolean fallback);

    /**
     * Carries the NetworkModel whose refresh failed in the UI, together with an error message, but
     * no PlacementShow.
     */
    void reportBannerRefreshUiError(MediationRequest mediationRequest, NetworkModel networkModel, String errorMessage);

    void reportBannerDestroy(MediationRequest mediationRequest, PlacementShow placementShow);

    /**
     * Like reportAuctionRequestTimeout, it takes the ad unit but no Placement, and adds the
     * HTTP-style status code and a fallback flag.
     */
    void reportAuctionResponseSuccess(MediationRequest mediationRequest, MediationSettings adUnit, long latency, int statusCode, boolean fallback);

    /**
     * The refresh interval is boxed and may therefore be null.
     */
    void reportBannerRefreshTrigger(MediationRequest mediationRequest, Integer refreshInterval);

    void reportFmpLateLoadError(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency);

    void reportBannerHide(MediationRequest mediationRequest, PlacementShow placementShow);

    void reportAuctionFmpResponseFailure(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, boolean fallback);

    /**
     * Refresh outcomes with no extra detail (stopped, no fill, ongoing request) take only the
     * mediation request.
     */
    void reportBannerRefreshOngoingRequest(MediationRequest mediationRequest);

    void reportPmnLoadRequest(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData);

    /**
     * Pairs with reportAuctionPmnResponseFailure, but names the chosen NetworkModel and carries no
     * error message.
     */
    void reportAuctionPmnResponseSuccess(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData);
}
