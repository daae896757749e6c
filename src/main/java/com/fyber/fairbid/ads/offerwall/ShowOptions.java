package com.fyber.fairbid.ads.offerwall;

import java.util.Map;

/**
 * How the offer wall is shown: whether it closes when an offer redirects the user out of the app,
 * and custom parameters passed on with the show request.
 */
public final class ShowOptions {
    private final boolean closeOnRedirect;
    private final Map<String, String> customParams;

    public ShowOptions(boolean closeOnRedirect, Map<String, String> customParams) {
        this.closeOnRedirect = closeOnRedirect;
        // The map passed in is kept as is, not copied.
        this.customParams = customParams;
    }

    /**
     * The $fairbid_sdk_release suffix marks a Kotlin internal member, so these getters are meant
     * for the SDK rather than the app.
     */
    public boolean getCloseOnRedirect$fairbid_sdk_release() {
        return closeOnRedirect;
    }

    public Map<String, String> getCustomParams$fairbid_sdk_release() {
        return customParams;
    }
}
