package com.fyber.mediation;

import com.fyber.fairbid.internal.FairBidState;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.reflect.KProperty;

/**
 * The advertising id starts enabled, muted starts false and an update starts pending.
 */
public final class PrivacySettings implements PrivacyController {
    // Reflection metadata of the delegated "muted" property
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(PrivacySettings.class, "muted", "getMuted()Z", 0))};

    public final FairBidState state;

    public String advertisingId;
    public boolean advertisingIdEnabled;
    public final AtomicBoolean pendingUpdate;
    public final MutedObserver muted;

    public String name;

    public PrivacySettings(FairBidState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        // Starts true, so an update counts as pending from the very start.
        this.pendingUpdate = new AtomicBoolean(true);
        this.advertisingIdEnabled = true;
        Delegates delegates = Delegates.INSTANCE;
        this.muted = new MutedObserver(Boolean.FALSE, this);
        this.name = "";
    }

    @Override // com.fyber.mediation.PrivacyController
    public final boolean isAdvertisingIdDisabled() {
        return !this.advertisingIdEnabled;
    }
}
