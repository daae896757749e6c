package com.fyber.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless action that triggers loading on the passed interstitial or rewarded adapter.
 */
public final class ApsLoadAction extends Lambda implements Function1 {
    public static final ApsLoadAction INSTANCE = new ApsLoadAction();

    @Override
    public final Object invoke(Object obj) {
        // Assumes the argument is an ApsInterstitialAd; any other type throws ClassCastException.
        ApsInterstitialAd adapter = (ApsInterstitialAd) obj;
        adapter.load();
        return Unit.INSTANCE;
    }

    public ApsLoadAction() {
        super(1);
    }
}
