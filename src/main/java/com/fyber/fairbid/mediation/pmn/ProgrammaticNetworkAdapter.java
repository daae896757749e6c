package com.fyber.fairbid.mediation.pmn;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.OnScreenAdTracker;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.EnumSet;

/**
 * A network adapter that also bids: the ad types it fills from a programmatic auction, and what
 * an auction request needs of it (whether it bids for the instance, its session, whether it may
 * fetch while its ads are on screen).
 */
public interface ProgrammaticNetworkAdapter {
    /**
     * The ad types the adapter can fill from an auction, whatever the instance.
     */
    EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities();

    /**
     * Whether the adapter bids for this instance within this request.
     */
    boolean supportsProgrammatic(String instanceId, MediationRequest mediationRequest);

    /** The adapter's start, failing when it takes too long. */
    SettableFuture<Boolean> getTimeoutConstrainedAdapterStartedFuture();

    /**
     * What the adapter allows for a programmatic fetch while one of its ads is showing.
     */
    FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing();

    OnScreenAdTracker getOnScreenAdTracker();

    /** The network's session for the request, or null when it has none. */
    ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel networkModel, MediationRequest mediationRequest);
}
