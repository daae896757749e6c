/*
 * Expiration-timer listener that moves its fallback auction to EXPIRED when the timer fires. A
 * cancellation leaves the state unchanged.
 */
package com.fyber.mediation;

public final class ExpirationCallback implements ExpirationTimer.ExpirationListener {
    public final ExchangeFallbackAuction auction;

    public ExpirationCallback(ExchangeFallbackAuction auction) {
        this.auction = auction;
    }

    @Override
    public final void onExpired() {
        this.auction.setState(ExchangeFallback.State.EXPIRED);
    }

    @Override
    public final void onCanceled() {
    }
}
