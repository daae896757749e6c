package com.fyber.fairbid.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Where the SDK's start stands: not started, starting (the app called start), started (the
 * services run), or disabled after an error it could not recover from.
 */
public final class FairBidState {
    public enum State {
        NOT_STARTED, STARTING, STARTED, DISABLED
    }

    private final AtomicReference<State> state = new AtomicReference<>(State.NOT_STARTED);

    /** Moves to STARTING; false when a start already happened (or the SDK is disabled). */
    public boolean beginStart() {
        // Only one caller can win the move from NOT_STARTED; STARTING, STARTED and DISABLED all
        // give false.
        return state.compareAndSet(State.NOT_STARTED, State.STARTING);
    }

    /** The services run. */
    public void setStarted() {
        // Does nothing unless STARTING, so a disable during the start is not undone.
        state.compareAndSet(State.STARTING, State.STARTED);
    }

    public boolean isFairBidSdkStartedOrStarting() {
        State current = state.get();
        return current == State.STARTING || current == State.STARTED;
    }

    /** Stops the SDK for the rest of the process. */
    public void disableSDK() {
        // Set from any state, and no method moves out of DISABLED.
        state.set(State.DISABLED);
    }

    public State getState() {
        return state.get();
    }
}
