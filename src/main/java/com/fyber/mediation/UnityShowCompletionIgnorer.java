/*
 * A stateless one-argument Kotlin function that accepts a Unity show-completion state and returns
 * Unit without doing anything; its single INSTANCE is shared.
 */
package com.fyber.mediation;

import com.unity3d.ads.UnityAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnityShowCompletionIgnorer
        extends Lambda<Unit>
        implements Function1<UnityAds.UnityAdsShowCompletionState, Unit> {
    public static final UnityShowCompletionIgnorer INSTANCE = new UnityShowCompletionIgnorer();

    public UnityShowCompletionIgnorer() {
        // Arity 1 matches the single parameter of invoke.
        super(1);
    }

    @Override
    public Unit invoke(UnityAds.UnityAdsShowCompletionState state) {
        return Unit.INSTANCE;
    }
}
