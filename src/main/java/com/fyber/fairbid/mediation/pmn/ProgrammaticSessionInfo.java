package com.fyber.fairbid.mediation.pmn;

/**
 * A bidding network's session for a request: its programmatic name, its app id at the network
 * and the session (bidder token) that the auction sends on.
 */
public final class ProgrammaticSessionInfo {
    public final String programmaticName;
    public final String appId;
    public final String sessionId;

    /**
     * The values are kept as given, and none is checked for null.
     */
    public ProgrammaticSessionInfo(String programmaticName, String appId, String sessionId) {
        this.programmaticName = programmaticName;
        this.appId = appId;
        this.sessionId = sessionId;
    }
}
