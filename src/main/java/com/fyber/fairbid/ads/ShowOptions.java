package com.fyber.fairbid.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's options for showing an ad: custom parameters passed on with the rewarded ad's
 * completion callback.
 */
public class ShowOptions {
    /**
     * Starts empty and immutable, so the getter never returns null.
     */
    private Map<String, String> customParameters = Collections.emptyMap();

    public ShowOptions setCustomParameters(Map<String, String> customParameters) {
        // The map is copied, so later changes to the caller's map do not reach these options; null
        // means no parameters.
        this.customParameters = customParameters == null ? Collections.emptyMap() : new HashMap<>(customParameters);
        return this;
    }

    public Map<String, String> getCustomParameters() {
        return customParameters;
    }
}
