package com.fyber.mediation;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An exchange-only auction run beside a placement's request, whose fill can be loaded and shown
 * when the request's winner cannot be.
 */
public interface ExchangeFallback {

    /**
     * The fallback's states; a state may only move to one of its allowedTransitions.
     */
    enum State {
        INITIALIZED,
        REQUESTING,
        FILL,
        NO_FILL,
        LOADING,
        LOADED,
        NOT_LOADED,
        EXPIRED;

        /**
         * States not given transitions below (NO_FILL, NOT_LOADED, EXPIRED) keep the empty array,
         * so no state can follow them.
         */
        public State[] allowedTransitions = new State[0];

        static {
            // The transitions are set in a static block because a constant's constructor arguments
            // cannot refer to constants declared after it.
            INITIALIZED.allowedTransitions = new State[]{REQUESTING};
            REQUESTING.allowedTransitions = new State[]{FILL, NO_FILL};
            // A fill can expire before it is loaded, and a loaded fill can only expire.
            FILL.allowedTransitions = new State[]{LOADING, EXPIRED};
            LOADING.allowedTransitions = new State[]{LOADED, NOT_LOADED};
            LOADED.allowedTransitions = new State[]{EXPIRED};
        }
    }

    /** Told of each state change, before the new state is stored. */
    interface FallbackStateListener {
        void onStateChanged(State oldState, State newState);
    }

    /** Starts the auction, once. */
    void startFallbackAuction();

    /**
     * The current state, which moves only along allowedTransitions.
     */
    State getState();

    /** Whether the auction gave a fill that is not loaded yet. */
    boolean isFilled();

    /** The auction's exchange answer, or null while it runs or when it gave none. */
    DtxResponse getDtxResponse();

    /** The fill's price; null while the auction runs. */
    Double getPrice();

    /** Loads the fill, running the action first; null when there is no fill or the load failed. */
    NetworkResult loadFallback(MediationRequest mediationRequest, Function1<? super AuctionResponse, Unit> actionBeforeLoad);

    void removeListener(FallbackStateListener listener);
}
