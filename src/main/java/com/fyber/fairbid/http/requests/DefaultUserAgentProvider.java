package com.fyber.fairbid.http.requests;

import com.fyber.marketplace.fairbid.bridge.MarketplaceBridge;

/**
 * The user agent of the SDK's requests to the exchange: the exchange SDK's own.
 */
public final class DefaultUserAgentProvider {
    private final MarketplaceBridge marketplaceBridge;

    /**
     * The bridge is asked on every call; this class keeps no copy of the user agent.
     */
    public DefaultUserAgentProvider(MarketplaceBridge marketplaceBridge) {
        this.marketplaceBridge = marketplaceBridge;
    }

    public String getUserAgent() {
        return marketplaceBridge.getUserAgent();
    }
}
