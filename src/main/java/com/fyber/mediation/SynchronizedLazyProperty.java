/*
 * Property delegate that computes its value with the initializer on the first read, then returns
 * the stored value; a write replaces the value at any time. A private sentinel marks the unset
 * state, so null is a valid stored value and is not recomputed.
 */
package com.fyber.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class SynchronizedLazyProperty<T> implements ReadWriteProperty<Object, T> {
    public final Function0<T> initializer;
    public Object value;

    public SynchronizedLazyProperty(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = (Function0<T>) initializer;
        this.value = Uninitialized.instance;
    }

    public static final class Uninitialized {
        public static final Uninitialized instance = new Uninitialized();
    }

    @Override
    public final T getValue(Object thisRef, KProperty<?> property) {
        T t;
        Intrinsics.checkNotNullParameter(property, "property");
        Object value = this.value;
        Uninitialized uninitialized = Uninitialized.instance;
        // The fast path reads without the lock. The check is repeated inside the synchronized
        // block so that only one thread runs the initializer when several race on the first read.
        if (!Intrinsics.areEqual(value, uninitialized)) {
            return (T) this.value;
        }
        synchronized (this) {
            Object value2 = this.value;
            if (Intrinsics.areEqual(value2, uninitialized)) {
                // If the initializer throws, value stays the sentinel and the next read tries
                // again.
                T initialized = this.initializer.invoke();
                this.value = initialized;
                t = initialized;
            } else {
                t = (T) value2;
            }
        }
        return t;
    }

    @Override
    public final void setValue(Object thisRef, KProperty<?> property, T t) {
        Intrinsics.checkNotNullParameter(property, "property");
        synchronized (this) {
            // A write before any read means the initializer never runs.
            this.value = t;
            Unit unit = Unit.INSTANCE;
        }
    }
}
