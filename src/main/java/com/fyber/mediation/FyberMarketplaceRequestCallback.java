/*
 * One-argument Kotlin function that receives an AuctionResponse and reports an auction fallback to
 * the Fyber marketplace exchange. From the stored placement request it takes the ad type, the ad
 * unit id and the placement name. It takes the price from the response, builds a NetworkModel with
 * EXCHANGE origin, and passes it to the request's analytics reporter together with an Auction
 * winner state for the stored auction type. It always returns Unit.INSTANCE.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.display.NetworkModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FyberMarketplaceRequestCallback extends Lambda implements Function1 {

	public final AuctionType auctionType;

	public final PlacementRequest placementRequest;

	public FyberMarketplaceRequestCallback(PlacementRequest placementRequest, AuctionType auctionType) {
		// The 1 passed to Lambda is the function's arity, matching the single argument that invoke
		// receives.
		super(1);
		this.placementRequest = placementRequest;
		this.auctionType = auctionType;
	}

	@Override
	public final Object invoke(Object object) {
		AuctionResponse it = (AuctionResponse) object;
        Constants.AdType adType = this.placementRequest.placement.getAdType();
		PlacementRequest placementRequest1 = this.placementRequest;
		int adUnitId = placementRequest1.adUnit.id;
		String placementId = placementRequest1.placement.getName();
        AuctionData auctionData = it.getOptions();
		// A response without options is priced at 0.0; otherwise its pricing value is used, for
		// example 1.25 when options report 1.25.
		double price = auctionData == null ? 0.0d : auctionData.getPricingValue();
		NetworkModel networkModel = new NetworkModel(
                Network.FYBERMARKETPLACE.getCanonicalName(),
                -1,
                adType,
                3,
				adUnitId,
				placementId,
				CollectionsKt.emptyList(),
				MapsKt.emptyMap(),
				0.0d,
                price,
				0.0d,
				0.0d,
				NetworkModelOrigin.EXCHANGE,
				0);
		// The winner state carries the auction type fixed at construction, not one read from the
		// response.
		PlacementRequestResult.RequestWinnerState.Auction auction = new PlacementRequestResult.RequestWinnerState.Auction(this.auctionType);
		PlacementRequest placementRequest2 = this.placementRequest;
		placementRequest2.analyticsReporter.reportAuctionFallback(networkModel,
				placementRequest2.adUnit,
				placementRequest2.mediationRequest,
				auction);
		return Unit.INSTANCE;
	}
}
