package com.fyber.fairbid.ads.mediation;

/**
 * Told on the main thread how each network named by the mediation config started.
 */
public interface MediationStartedListener {
    void onNetworkStarted(MediatedNetwork network);

    /**
     * Gets the network that failed and the reason as text.
     */
    void onNetworkFailedToStart(MediatedNetwork network, String errorMessage);
}
