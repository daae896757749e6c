package com.fyber.mediation;

import kotlin.i0.o;
import kotlin.n0.c.l_2;
import kotlin.n0.d.n;
import kotlin.n0.d.p;

/**
 * Turns an AdUnit into a list of its primary and secondary keys, in that order.
 */
public final class AdUnitToKeysMapper extends p implements l_2 {
    public static final AdUnitToKeysMapper INSTANCE = new AdUnitToKeysMapper();

    @Override
    public final Object invoke(Object obj) {
        AdUnit adUnit = (AdUnit) obj;
        n.h(adUnit, "it");
        // Null keys are dropped, so the list can hold zero, one or two entries.
        return o.l(new String[]{adUnit.primaryKey, adUnit.secondaryKey});
    }

    public AdUnitToKeysMapper() {
        super(1);
    }
}
