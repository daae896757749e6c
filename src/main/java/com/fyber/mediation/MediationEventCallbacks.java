package com.fyber.mediation;

import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

/**
 * Callbacks for the events of a mediation request, as {@link AnalyticsReporter} reports them.
 */
public interface MediationEventCallbacks {

    void onWaterfallStarted(MediationRequest mediationRequest, PlacementShow placementShow);

    void onNetworkFetchStarted(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency);

    void onRequestError(MediationRequest mediationRequest, int refreshInterval);

    void onPlacementFetchSkipped(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, boolean fallback);

    void onNetworkFetchTimeout(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency, int pmnTimeout);

    void onWaterfallEnded(MediationRequest mediationRequest, PlacementShow placementShow);

    void onRequestComplete(MediationRequest mediationRequest);

    void onRequestCancelled(MediationRequest mediationRequest);

    void onNetworkAdReady(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency);

    void onFetchError(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage);

    void onNetworkDisplayed(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency, boolean fallback);

    void onNetworkFetchCompleted(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency, boolean fallback);

    void onAdUnitSkipped(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest);

    void onAdUnitIgnored(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest);

    void onAdUnitAvailable(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, boolean fallback);

    /**
     * Reports a failed auction request together with its status code and a reason text.
     */
    void onNetworkFetchFailedWithReason(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, long requestTimestamp, int statusCode, String errorMessage, boolean fallback);

    void onNetworkInstanceReady(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency);

    void onResultDelivered(MediationRequest mediationRequest, PlacementShow placementShow);

    void onFetchResponseReceived(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency);

    /**
     * latency is measured from when the audited waterfall began.
     */
    void onAuditCompleted(MediationRequest mediationRequest, long latency, Placement placement, WaterfallAuditResult waterfallAuditResult, boolean fallback);

    /**
     * Durations here and in the other callbacks are in milliseconds.
     */
    void onFetchCountUpdated(MediationRequest mediationRequest, MediationSettings adUnit, long latency, int auctionRequestTimeout, boolean fallback);

    void onAdUnitShown(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, boolean fallback);

    void onNetworkRequestSent(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency);

    void onAdUnitRetryScheduled(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, long latency, int exchangeTimeout, boolean fallback);

    void onNetworkSelected(MediationRequest mediationRequest, NetworkModel networkModel, String errorMessage);

    void onRequestFinished(MediationRequest mediationRequest, PlacementShow placementShow);

    void onPlacementWaterfallUpdated(MediationRequest mediationRequest, MediationSettings adUnit, long latency, int statusCode, boolean fallback);

    /**
     * The refresh interval is boxed and may therefore be null.
     */
    void onRequestRetryCount(MediationRequest mediationRequest, Integer refreshInterval);

    void onNetworkError(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, long latency);

    void onRequestDismissed(MediationRequest mediationRequest, PlacementShow placementShow);

    void onNetworkBlocked(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData, String errorMessage, boolean fallback);

    void onRequestFailed(MediationRequest mediationRequest);

    void onNetworkFetchFailed(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData);

    void onNetworkFetchSuccess(NetworkModel networkModel, Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, AuctionData auctionData);
}
