/*
 * A one-argument function that prefixes a log message with the placement's ad type and name.
 */
package com.fyber.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdLogFormatter2 extends Lambda implements Function1 {
    public final PlacementRequest placementRequest;

    public AdLogFormatter2(PlacementRequest placementRequest) {
        super(1);
        this.placementRequest = placementRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "message");
        // For example, ad type A, name "Main" and message "loaded" give "A - Main - loaded".
        return this.placementRequest.placement.getAdType() + " - " + this.placementRequest.placement.getName() + " - " + str;
    }
}
