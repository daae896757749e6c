package com.fyber.mediation;

import com.fyber.fairbid.internal.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class MutedObserver extends ObservableProperty {
    public final PrivacySettings privacySettings;

    public MutedObserver(Boolean bool, PrivacySettings privacySettings) {
        super(bool);
        this.privacySettings = privacySettings;
    }

    @Override // kotlin.properties.ObservableProperty
    public final void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        // Unboxing throws if newValue is null.
        boolean booleanValue = (Boolean) newValue;
        ((Boolean) oldValue).booleanValue();
        if (this.privacySettings.state.isFairBidSdkStartedOrStarting()) {
            ServiceLocator.INSTANCE.getAdapterPool().setMuted(booleanValue);
        }
    }
}
