/*
 * Zero-argument function that asks the adapter's static slot loader to load an interstitial slot
 * for the stored slot id.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adapters.APSAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApsInterstitialLoadAction extends Lambda<Unit> implements Function0<Unit> {
    public final String slotId;

    public ApsInterstitialLoadAction(String slotId) {
        super(0);
        this.slotId = slotId;
    }

    @Override
    public Unit invoke() {
        // The loader is read at call time; if it is still null, the call does nothing and Unit is
        // returned.
        APSAdapter.SlotLoader slotLoader = APSAdapter.slotLoader;
        if (slotLoader != null) {
            slotLoader.loadAPSInterstitialSlot(slotId);
        }
        return Unit.INSTANCE;
    }
}
