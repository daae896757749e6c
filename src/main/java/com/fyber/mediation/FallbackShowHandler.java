/*
 * Handles the outcome of a fallback lookup for PlacementShow. Given a NetworkResult, it builds a
 * new display through networkShow and attaches it; given null, it logs and attaches the original
 * $adDisplay instead. The two branches exclude each other, so each invocation attaches exactly one
 * display.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.NetworkResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FallbackShowHandler extends Lambda implements Function1 {
    public final AdDisplay $adDisplay;
    public final Function0<Unit> $onFallbackFound;
    public final PlacementShow this$0;

    public FallbackShowHandler(PlacementShow placementShow, Function0<Unit> onFallbackFound, AdDisplay adDisplay) {
        super(1);
        this.this$0 = placementShow;
        this.$onFallbackFound = onFallbackFound;
        this.$adDisplay = adDisplay;
    }

    @Override
    public final Object invoke(Object obj) {
        NetworkResult networkResult = (NetworkResult) obj;
        if (networkResult != null) {
            PlacementShow placementShow = this.this$0;
            // onFallbackFound is passed on to networkShow rather than called here.
            placementShow.attachDisplay(placementShow.networkShow(networkResult, this.$onFallbackFound));
        }
        if (networkResult == null) {
            PlacementShow placementShow2 = this.this$0;
            AdDisplay adDisplay = this.$adDisplay;
            Logger.debug("PlacementShow - No available fallback to show");
            // Reattaching the display captured at construction means the placement still gets a
            // display when no fallback exists.
            placementShow2.attachDisplay(adDisplay);
        }
        return Unit.INSTANCE;
    }
}
