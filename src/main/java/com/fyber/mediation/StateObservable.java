/*
 * Kotlin observable delegate for ExchangeFallbackAuction's state, starting at INITIALIZED. Before
 * each write, beforeChange checks the new state against the current state's allowedTransitions.
 * Returning false makes ObservableProperty discard the write, so a rejected transition leaves the
 * state unchanged and notifies no listener.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;

import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class StateObservable extends ObservableProperty {
    public final ExchangeFallbackAuction auction;

    public StateObservable(ExchangeFallbackAuction auction) {
        super(ExchangeFallback.State.INITIALIZED);
        this.auction = auction;
    }

    @Override
    public final boolean beforeChange(KProperty property, Object oldState, Object newState) {
        Intrinsics.checkNotNullParameter(property, "property");
        ExchangeFallback.State nextState = (ExchangeFallback.State) newState;
        ExchangeFallback.State currentState = (ExchangeFallback.State) oldState;
        Intrinsics.checkNotNullParameter(nextState, "nextState");
        boolean allowed = ArraysKt.contains(currentState.allowedTransitions, nextState);
        if (allowed) {
            Logger.debug("FallbackAuction [" + currentState + "] to [" + nextState + ']');
            // Listeners are notified before the new value is stored, and over a copy of the list,
            // so a listener may remove itself mid-loop without a ConcurrentModificationException.
            Iterator iterator = CollectionsKt.toMutableList(auction.listeners).iterator();
            while (iterator.hasNext()) {
                ExchangeFallback.FallbackStateListener listener = (ExchangeFallback.FallbackStateListener) iterator.next();
                listener.onStateChanged(currentState, nextState);
            }
        }
        return allowed;
    }
}
