/*
 * Holds one FetchFailure. The constructor rejects null, so failure is never null.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.FetchFailure;

import kotlin.jvm.internal.Intrinsics;

public final class FetchFailureHolder {
    public final FetchFailure failure;

    public FetchFailureHolder(FetchFailure fetchFailure) {
        Intrinsics.checkNotNullParameter(fetchFailure, "fetchFailure");
        failure = fetchFailure;
    }
}
