/*
 * Read-write property delegate that runs its initializer on the first read, using double-checked
 * locking on the delegate itself. Writes replace the value under the same lock, and a write before
 * any read means the initializer never runs.
 */
package com.fyber.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class SynchronizedLazyDelegate<T> implements ReadWriteProperty<Object, T> {
    public final Function0<T> initializer;
    /**
     * Holds UninitializedMarker.INSTANCE until the first read or write; any other value, null
     * included, counts as initialized.
     */
    public Object value;

    public static final class UninitializedMarker {
        public static final UninitializedMarker INSTANCE = new UninitializedMarker();
    }

    public SynchronizedLazyDelegate(Function0<T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedMarker.INSTANCE;
    }

    @Override
    public final T getValue(Object obj, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        // The unlocked check is a fast path; the second check inside the lock keeps two threads
        // from both running the initializer.
        if (Intrinsics.areEqual(this.value, UninitializedMarker.INSTANCE)) {
            Object result;
            synchronized (this) {
                if (Intrinsics.areEqual(this.value, UninitializedMarker.INSTANCE)) {
                    result = this.initializer.invoke();
                    this.value = result;
                } else {
                    result = this.value;
                }
            }
            return (T) result;
        }
        return (T) this.value;
    }

    @Override
    public final void setValue(Object obj, KProperty<?> property, T t) {
        Intrinsics.checkNotNullParameter(property, "property");
        synchronized (this) {
            this.value = t;
            Unit unit = Unit.INSTANCE;
        }
    }
}
