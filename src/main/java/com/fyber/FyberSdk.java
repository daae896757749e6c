package com.fyber;

import com.fyber.mediation.SdkConfig;

/**
 * The offer wall's start settings (app id, user id, security token) for the parts that read them;
 * {@link SdkConfig#DEFAULT} until the offer wall starts.
 */
public final class FyberSdk {
    private static final FyberSdk INSTANCE = new FyberSdk();

    private volatile SdkConfig config = SdkConfig.DEFAULT;

    private FyberSdk() {
    }

    public static FyberSdk getInstance() {
        return INSTANCE;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }
}
