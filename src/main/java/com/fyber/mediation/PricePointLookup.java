/*
 * Adapts the Amazon adapter's pricePoints map into a one-argument function that maps a key to its
 * price.
 */
package com.fyber.mediation;

import com.fyber.fairbid.sdk.mediation.adapter.amazon.AmazonAdapter;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PricePointLookup extends Lambda<Double> implements Function1<String, Double> {
    public final AmazonAdapter adapter;

    public PricePointLookup(AmazonAdapter amazonAdapter) {
        super(1);
        this.adapter = amazonAdapter;
    }

    @Override
    public final Double invoke(String str) {
        String str2 = str;
        Map<String, Double> map = this.adapter.pricePoints;
        if (map != null) {
            Double d = map.get(str2);
            // A key with no entry gives -1.0 rather than null.
            return Double.valueOf(d != null ? d.doubleValue() : -1.0d);
        }
        // A null map means pricePoints was never set; this call throws, so the throw null after it
        // is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("pricePoints");
        throw null;
    }
}
