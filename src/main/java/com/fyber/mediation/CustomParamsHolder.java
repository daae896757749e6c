/*
 * Ad event that carries a caller-supplied map of custom string parameters and returns that same
 * map from getParams.
 */
package com.fyber.mediation;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CustomParamsHolder implements AdEvent {
    public final Map<String, String> customParams;

    public CustomParamsHolder(Map<String, String> customParams) {
        Intrinsics.checkNotNullParameter(customParams, "customParams");
        this.customParams = customParams;
    }

    @Override
    public final Map<String, String> getParams() {
        // Returns the stored reference, so later changes to the caller's map show through.
        return this.customParams;
    }
}
