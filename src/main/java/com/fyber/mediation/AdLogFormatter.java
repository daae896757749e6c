package com.fyber.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Prefixes a log message with the placement's ad type and name, as in "type - name - message".
 */
public final class AdLogFormatter extends Lambda implements Function1 {
    public final PlacementRequest adHolder;

    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "message");
        return this.adHolder.placement.getAdType() + " - " + this.adHolder.placement.getName() + " - " + str;
    }

    public AdLogFormatter(PlacementRequest placementRequest) {
        super(1);
        this.adHolder = placementRequest;
    }
}
