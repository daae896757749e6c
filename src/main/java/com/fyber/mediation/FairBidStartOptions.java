package com.fyber.mediation;

import com.fyber.fairbid.internal.FairBidState;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.reflect.KProperty;

/**
 * The start options: the app id, auto-requesting (starts on, shared with the auto-request
 * controller), the advertising id (starts enabled) and muted ads (starts false).
 */
public final class FairBidStartOptions implements AdvertisingIdPolicy {
    // Reflection metadata of the delegated "muted" property
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(FairBidStartOptions.class, "muted", "getMuted()Z", 0))};

    public final FairBidState state;

    /**
     * Starts null, since the constructor sets no default.
     */
    public String advertisingId;
    public boolean advertisingIdEnabled;
    /**
     * Atomic so the auto-request controller that shares it sees one value without locking.
     */
    public final AtomicBoolean autoRequestingEnabled;
    /**
     * Observable delegate for muted. It starts false and is handed this instance to react to
     * changes.
     */
    public final MutedObserver muted;

    public String appId;

    public FairBidStartOptions(FairBidState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        // Starts true, so auto-requesting is on unless the start turns it off.
        this.autoRequestingEnabled = new AtomicBoolean(true);
        this.advertisingIdEnabled = true;
        Delegates delegates = Delegates.INSTANCE;
        this.muted = new MutedObserver(Boolean.FALSE, this);
        // Empty rather than null until the start sets the app id.
        this.appId = "";
    }

    /**
     * The inverse of advertisingIdEnabled, so it is false by default.
     */
    @Override // com.fyber.mediation.AdvertisingIdPolicy
    public final boolean isAdvertisingIdDisabled() {
        return !this.advertisingIdEnabled;
    }
}
