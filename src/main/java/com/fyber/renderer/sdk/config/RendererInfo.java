package com.fyber.renderer.sdk.config;

/**
 * The version of the ad renderer that ships with the SDK, which events report.
 */
public final class RendererInfo {
    /**
     * A compile-time constant. Other classes may inline it, so changing it requires rebuilding
     * them.
     */
    public static final String VERSION = "3.43.0";

    private RendererInfo() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
