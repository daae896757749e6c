/*
 * Key-value store whose lookups fall back along a chain of providers. A key that is missing here,
 * or stored as null, is looked up in fallbackProvider and then further down its chain before the
 * caller's default is used. setDefaultValueProvider links the chain and refuses a link that would
 * loop back here.
 */
package com.fyber.mediation;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class ValueProvider {
    public final HashMap values = new HashMap();
    public ValueProvider fallbackProvider;

    public static final class CircularChainException extends Throwable {
    }

    public final boolean isChainedTo(ValueProvider p) {
        ValueProvider f;
        f = this.fallbackProvider;
        // Walks the fallback links: with A→B→C, A.isChainedTo(C) is true and C.isChainedTo(A) is
        // false.
        return f != null ? f == p ? true : f.isChainedTo(p) : false;
    }

    public <T> T get$fairbid_sdk_release(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        return get$fairbid_sdk_release(str, null);
    }

    public final void put$fairbid_sdk_release(String str, Object obj) {
        Intrinsics.checkNotNullParameter(str, "key");
        this.values.put(str, obj);
    }

    public final void setDefaultValueProvider(ValueProvider valueProvider) throws CircularChainException {
        Intrinsics.checkNotNullParameter(valueProvider, "defaultValueProvider");
        // Example: if B already falls back to A, A.setDefaultValueProvider(B) throws instead of
        // forming A→B→A.
        if (!valueProvider.isChainedTo(this)) {
            this.fallbackProvider = valueProvider;
            return;
        }
        throw new CircularChainException();
    }

    /**
     * Example: k is stored as null here and the fallback holds k→5, so get(k, 0) gives 5; if no
     * provider has k, it gives 0. The fallback is asked through the one-argument get, so only this
     * outermost default applies.
     */
    public <T> T get$fairbid_sdk_release(String str, T t) {
        Intrinsics.checkNotNullParameter(str, "key");
        T t2 = (T) this.values.get(str);
        if (t2 == null) {
            ValueProvider f;
            f = this.fallbackProvider;
            if (f != null) {
                t2 = (T) f.get$fairbid_sdk_release(str);
            } else {
                t2 = null;
            }
            if (t2 != null) {
                return t2;
            }
        } else {
            return t2;
        }
        return t;
    }
}
