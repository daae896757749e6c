package com.fyber;

import com.fyber.mediation.SdkConfig;

/**
 * Holds the start settings (app id and user id) of the SDK's start for its install report.
 */
public final class SdkHolder {
    private static final SdkHolder INSTANCE = new SdkHolder();

    public volatile SdkConfig sdkConfig = SdkConfig.DEFAULT;

    private SdkHolder() {
    }

    public static SdkHolder getInstance() {
        return INSTANCE;
    }
}
