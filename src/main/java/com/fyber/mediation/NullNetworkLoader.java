package com.fyber.mediation;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Inert fallback: it never starts or loads and always reports REQUESTING. Its price, result and
 * cached ad are all null, so callers must handle null returns.
 */
public final class NullNetworkLoader implements ExchangeFallback {
    /**
     * Holds no resources, so there is nothing to release.
     */
    public final void destroy() {
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final void startFallbackAuction() {
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final Double getPrice() {
        return null;
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final ExchangeFallback.State getState() {
        return ExchangeFallback.State.REQUESTING;
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final boolean isFilled() {
        return false;
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final NetworkResult loadFallback(MediationRequest loaderMediationRequest, Function1<? super AuctionResponse, Unit> actionBeforeLoad) {
        Intrinsics.checkNotNullParameter(loaderMediationRequest, "loaderMediationRequest");
        Intrinsics.checkNotNullParameter(actionBeforeLoad, "actionBeforeLoad");
        return null;
    }

    /**
     * The listener is null-checked but never stored, so it receives no state callbacks;
     * removeListener likewise only checks its argument.
     */
    public final void setListener(ExchangeFallback.FallbackStateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final DtxResponse getDtxResponse() {
        return null;
    }

    @Override // com.fyber.mediation.ExchangeFallback
    public final void removeListener(ExchangeFallback.FallbackStateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
    }
}
