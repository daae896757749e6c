package com.fyber.mediation;

import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

/**
 * Callbacks for the events of a mediation request.
 */
public interface MediationEventCallbacks {

    /**
     * Notified when a mediation request finishes, with its final result.
     */
    void onRequestFinished(MediationRequest request, RequestResult result);

    /**
     * Durations here and in the other callbacks are in milliseconds, as the parameter names state.
     */
    void onNetworkFetchSuccess(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, long durationMillis);

    void onRequestError(MediationRequest request, int errorCode);

    void onNetworkFetchCompleted(Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, boolean success);

    void onNetworkFetchTimeout(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, long durationMillis, int timeout);

    void onResultDelivered(MediationRequest request, RequestResult result);

    void onNetworkFetchStarted(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData);

    void onRequestStarted(MediationRequest request);

    void onNetworkAdReady(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData);

    void onRequestComplete(MediationRequest request);

    void onNetworkFetchFailed(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, long durationMillis);

    void onFetchError(Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, String message);

    void onNetworkRequestSent(Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, String message, long durationMillis, boolean success);

    void onAuctionFinished(Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, long durationMillis, boolean success);

    void onAdUnitSkipped(Placement placement, MediationSettings adUnit, MediationRequest request);

    void onPlacementFetchSkipped(Placement placement, MediationSettings adUnit, MediationRequest request);

    /**
     * pinned tells whether the ignored ad unit was pinned.
     */
    void onAdUnitIgnored(Placement placement, MediationSettings adUnit, MediationRequest request, boolean pinned);

    /**
     * Reports a failed network fetch together with the retry count and a reason text.
     */
    void onNetworkFetchFailedWithReason(Placement placement, MediationSettings adUnit, MediationRequest request, long durationMillis, int retryCount, String reason, boolean success);

    void onNetworkError(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, String message, long durationMillis);

    void onWaterfallEnded(MediationRequest request, RequestResult result);

    void onFetchResponseReceived(Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, long durationMillis);

    /**
     * startTimeMillis marks when the audited waterfall began.
     */
    void onAuditCompleted(MediationRequest request, long startTimeMillis, Placement placement, WaterfallAuditResult waterfallAuditResult, boolean success);

    /**
     * unlimited is passed alongside the count, so a count value is not the only signal of an
     * uncapped ad unit.
     */
    void onFetchCountUpdated(MediationRequest request, MediationSettings adUnit, long durationMillis, int count, boolean unlimited);

    void onNetworkDisplayed(Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, boolean success);

    void onNetworkInstanceReady(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, String instanceId, long durationMillis);

    /**
     * Reports that another attempt was scheduled for the ad unit, with its retry count.
     */
    void onAdUnitRetryScheduled(Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, long durationMillis, int retryCount, boolean pinned);

    void onNetworkSelected(MediationRequest request, NetworkModel networkModel, String reason);

    void onRequestDismissed(MediationRequest request, RequestResult result);

    void onAdUnitShown(MediationRequest request, MediationSettings adUnit, long durationMillis, int count, boolean success);

    /**
     * The retry count is boxed and may therefore be null.
     */
    void onRequestRetryCount(MediationRequest request, Integer retryCount);

    void onAdUnitFailed(Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, String message, long durationMillis);

    void onRequestCancelled(MediationRequest request, RequestResult result);

    /**
     * disabled tells whether the named network was blocked because it is disabled.
     */
    void onNetworkBlocked(Placement placement, MediationSettings adUnit, MediationRequest request, AuctionData auctionData, String networkName, boolean disabled);

    void onRequestFailed(MediationRequest request);
}
