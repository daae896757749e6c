package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;

import java.util.Iterator;

import kotlin.i0.i_2;
import kotlin.i0.o;
import kotlin.n0.d.n;
import kotlin.p0.b;
import kotlin.s0.l_2;

/**
 * Guard for the auction's state property: vetoes transitions not in the current state's
 * allowedTransitions and notifies listeners of the allowed ones.
 */
public final class StateObservable extends b {
    public final ExchangeFallbackAuction auction;

    public StateObservable(ExchangeFallbackAuction auction) {
        super(ExchangeFallback.State.INITIALIZED);
        this.auction = auction;
    }

    @Override
    public final boolean beforeChange(l_2 property, Object oldState, Object newState) {
        n.h(property, "property");
        ExchangeFallback.State nextState = (ExchangeFallback.State) newState;
        ExchangeFallback.State currentState = (ExchangeFallback.State) oldState;
        n.h(nextState, "nextState");
        boolean allowed = i_2.z(currentState.allowedTransitions, nextState);
        if (allowed) {
            Logger.debug("FallbackAuction [" + currentState + "] to [" + nextState + ']');
            // Iterates a copy of the list, so a listener may add or remove listeners during the
            // callback. Listeners are called before the new value is stored.
            Iterator iterator = o.J0(auction.listeners).iterator();
            while (iterator.hasNext()) {
                ExchangeFallback.FallbackStateListener listener = (ExchangeFallback.FallbackStateListener) iterator.next();
                listener.onStateChanged(currentState, nextState);
            }
        }
        // Returning false keeps the old state, so a disallowed transition is silently ignored.
        return allowed;
    }
}
