/*
 * A single shared function object that maps an AdUnit to a list of its primary and secondary keys,
 * in that order.
 */
package com.fyber.mediation;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdUnitToKeysMapper extends Lambda implements Function1 {
    public static final AdUnitToKeysMapper INSTANCE = new AdUnitToKeysMapper();

    @Override
    public final Object invoke(Object obj) {
        AdUnit adUnit = (AdUnit) obj;
        Intrinsics.checkNotNullParameter(adUnit, "it");
        // listOfNotNull drops null entries, so a unit with only a primary key gives a one-element
        // list and a unit with neither key gives an empty list.
        return CollectionsKt.listOfNotNull(new String[]{adUnit.primaryKey, adUnit.secondaryKey});
    }

    public AdUnitToKeysMapper() {
        super(1);
    }
}
