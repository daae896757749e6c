package com.fyber.fairbid.mediation.pmn;

import com.fyber.mediation.ValueProvider;

/**
 * A bidder of an auction request: the network, its programmatic name, app id, instance and
 * session, and the instance's settings.
 */
public final class ProgrammaticNetworkInfo {
    /**
     * The name PMNAd.create puts on the won ad when the answer's "pmn" name equals
     * programmaticName.
     */
    public final String networkName;
    /**
     * When two bidders of one auction share this name, PMNAd.create takes the first in the list.
     */
    public final String programmaticName;
    public final String appId;
    public final String instanceId;
    public final String sessionId;
    public final ValueProvider instanceData;

    public ProgrammaticNetworkInfo(String networkName, String programmaticName, String appId, String instanceId,
                                   String sessionId, ValueProvider instanceData) {
        this.networkName = networkName;
        this.programmaticName = programmaticName;
        this.appId = appId;
        this.instanceId = instanceId;
        this.sessionId = sessionId;
        this.instanceData = instanceData;
    }
}
