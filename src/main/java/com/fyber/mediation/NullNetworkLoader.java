package com.fyber.mediation;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Inert fallback: it never loads and always reports REQUESTING. Its price, result and cached ad
 * are all null, so callers must handle null returns.
 */
public final class NullNetworkLoader implements ExchangeFallback {
    @Override // com.fyber.mediation.ExchangeFallback
    public final void destroy() {
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final Double getPrice() {
        return null;
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final ExchangeFallback.FallbackState getState() {
        return ExchangeFallback.FallbackState.REQUESTING;
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final boolean isLoaded() {
        return false;
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final NetworkResult loadAd(MediationRequest loaderMediationRequest, Function1<? super AuctionResponse, Unit> actionBeforeLoad) {
        Intrinsics.checkNotNullParameter(loaderMediationRequest, "loaderMediationRequest");
        Intrinsics.checkNotNullParameter(actionBeforeLoad, "actionBeforeLoad");
        return null;
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final void setListener(ExchangeFallback.FallbackStateListener listener) {
        // The listener is checked for null but never stored, so no state changes are ever
        // delivered.
        Intrinsics.checkNotNullParameter(listener, "listener");
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final DtxResponse getCachedAd() {
        return null;
    }
}
