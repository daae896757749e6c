package com.fyber.utils;

/**
 * The addresses of the SDK's API: the base address (the system property "fairbid.api.endpoint"
 * points it at another server) with the endpoint's path.
 */
public final class UrlUtils {
    public static final String ENDPOINT_PROPERTY = "fairbid.api.endpoint";
    /** The base address when no setting names one (the code names none; this is ours). */
    public static final String DEFAULT_BASE_URL = "https://fev.fyber.com/";

    private UrlUtils() {
    }

    public static String buildUrl(String path) {
        // Read on every call, so setting the property later redirects the next URL.
        String base = System.getProperty(ENDPOINT_PROPERTY, DEFAULT_BASE_URL);
        // Adds a slash only when the base lacks one, e.g. base "a" and path "b" give "a/b".
        return base.endsWith("/") ? base + path : base + "/" + path;
    }
}
