package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.mediation.MediationStartedListener;

/**
 * Told on the main thread whether the SDK's mediation started: once the mediation config is loaded
 * and the adapters are starting, or why it could not; and, as a {@link MediationStartedListener},
 * how each network started.
 */
public interface FairBidListener extends MediationStartedListener {
    /**
     * The config is loaded and the adapters are starting; a network may not have started yet.
     */
    void mediationStarted();

    /** The start failed, with the reason and the status code (the HTTP status, or -1). */
    void mediationFailedToStart(String errorMessage, int errorCode);
}
