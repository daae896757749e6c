package com.fyber.fairbid.mediation.pmn;

import com.fyber.fairbid.internal.Constants;

import java.util.EnumSet;

/**
 * A network adapter that also bids: the ad types it fills from a programmatic auction.
 */
public interface ProgrammaticNetworkAdapter {
    EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities();
}
