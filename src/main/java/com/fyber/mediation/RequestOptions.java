package com.fyber.mediation;

import java.util.HashMap;

/**
 * One request of the SDK's install report: its address, the start settings it is made for, extra
 * parameters, and its flags.
 */
public final class RequestOptions {
    public final String url;
    public final SdkConfig sdkConfig;
    public HashMap<String, Object> extraParams;
    public boolean isInstall;
    public boolean fallback;

    public RequestOptions(String url, SdkConfig sdkConfig) {
        this.url = url;
        this.sdkConfig = sdkConfig;
    }
}
