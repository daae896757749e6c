package com.fyber.mediation;

import java.util.HashMap;

/**
 * One request of the SDK's install report: its address, the start settings it is made for, extra
 * parameters, and its flags.
 */
public final class RequestOptions {
    public final String url;
    public final SdkConfig sdkConfig;
    /**
     * Null until set. The constructor sets none of the fields below.
     */
    public HashMap<String, Object> extraParams;
    public boolean isInstall;
    public boolean fallback;
    /** Set by the offer wall's request interceptors: the placement, the request id and custom parameters. */
    public String placementId;
    public String requestId;
    public boolean customParamsSet;
    public HashMap<String, Object> customParams;
    public boolean flagged;
    public boolean readyStateCached;

    /**
     * Only the address and start settings are fixed. Everything else stays null or false until
     * set.
     */
    public RequestOptions(String url, SdkConfig sdkConfig) {
        this.url = url;
        this.sdkConfig = sdkConfig;
    }
}
