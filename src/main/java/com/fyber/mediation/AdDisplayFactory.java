/*
 * Builds a new AdDisplay from a default builder and checks that it is non-null, naming str in the
 * error if it is null.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

import kotlin.jvm.internal.Intrinsics;

public final class AdDisplayFactory {
    public static AdDisplay createAdDisplay(String str) {
        AdDisplay build = AdDisplay.newBuilder().build();
        Intrinsics.checkNotNullExpressionValue(build, str);
        return build;
    }
}
