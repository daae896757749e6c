/*
 * Observable muted flag that passes each new value to the adapter pool, but only while the SDK is
 * started or starting.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class MutedObserver extends ObservableProperty {
    public final FairBidStartOptions startOptions;

    public MutedObserver(Boolean bool, FairBidStartOptions startOptions) {
        super(bool);
        this.startOptions = startOptions;
    }

    @Override // kotlin.properties.ObservableProperty
    public final void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        boolean booleanValue = (Boolean) newValue;
        ((Boolean) oldValue).booleanValue();
        // Before the SDK starts, a change is only stored in the property, and the adapter pool is
        // not told.
        if (this.startOptions.state.isFairBidSdkStartedOrStarting()) {
            ServiceLocator.INSTANCE.getAdapterPool().setMuted(booleanValue);
        }
    }
}
