/*
 * Holds the clock helper for ad-close times and a raw-typed LinkedHashMap that keeps its entries
 * in the order they were added.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Utils;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AdCloseTimestampTracker {
    public final Utils.ClockHelper clockHelper;
    public final LinkedHashMap timestamps = new LinkedHashMap<>();

    public AdCloseTimestampTracker(Utils.ClockHelper clockHelper) {
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        this.clockHelper = clockHelper;
    }
}
