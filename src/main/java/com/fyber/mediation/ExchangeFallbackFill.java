/*
 * Turns an exchange auction response into a fallback-attempt report. invoke casts its argument to
 * AuctionResponse and builds a NetworkModel for the marketplace network, carrying the placement's
 * ad type, id and name and the response's pricing value. It passes that model, the auction data
 * and EXCHANGE_FALLBACK to the onFallbackAttempt callback held since construction.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Called by ExchangeFallback.loadFallback with a AuctionResponse; an argument of any other type fails
 * the cast.
 */
public final class ExchangeFallbackFill extends Lambda implements Function1 {
    public final PlacementShow placementShow;
    public final Function3<NetworkModel, AuctionData, PlacementShow.ShowSource, Unit> onFallbackAttempt;

    public ExchangeFallbackFill(PlacementShow placementShow, Function3<? super NetworkModel, ? super AuctionData, ? super PlacementShow.ShowSource, Unit> onFallbackAttempt) {
        // super(1) declares that this lambda takes exactly one argument.
        super(1);
        this.placementShow = placementShow;
        this.onFallbackAttempt = (Function3<NetworkModel, AuctionData, PlacementShow.ShowSource, Unit>) onFallbackAttempt;
    }

    @Override
    public final Object invoke(Object value) {
        AuctionResponse it = (AuctionResponse) value;
        Logger.debug("PlacementShow - Loading the exchange fallback fill");
        AuctionData auctionData = it.getOptions();
        // A response without options gets pricing stamped with the current time here, and it gets
        // a pricing value of 0.0 further down.
        if (auctionData == null) {
            auctionData = new AuctionData.TimestampedPricing(System.currentTimeMillis());
        }
        Constants.AdType adType = this.placementShow.placementRequestResult.getAdType();
        int placementId = this.placementShow.placementRequestResult.getPlacementId();
        String placementName = this.placementShow.placementRequestResult.getPlacement().getName();
        AuctionData fillAuctionData = it.getOptions();
        double pricingValue = fillAuctionData != null ? fillAuctionData.getPricingValue() : 0.0;
        String canonicalName = Network.FYBERMARKETPLACE.getCanonicalName();
        List list = CollectionsKt.emptyList();
        Map map = MapsKt.emptyMap();
        NetworkModelOrigin origin = NetworkModelOrigin.EXCHANGE;
        // The model has instance id -1 and empty collections; its ad type, placement id, placement
        // name and pricing value come from the placement and the response.
        NetworkModel model = new NetworkModel(canonicalName, -1, adType, 3, placementId, placementName, list, map, 0.0,
                pricingValue, 0.0, 0.0, origin, 0);
        // The callback runs on the caller's thread before Unit is returned.
        this.onFallbackAttempt.invoke(model, auctionData, PlacementShow.ShowSource.EXCHANGE_FALLBACK);
        return Unit.INSTANCE;
    }
}
