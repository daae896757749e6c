/*
 * Interstitial settings read from JSON: on top of what JsonConfig takes, it copies display_timeout
 * and fill_cooldown_time from the object, and a null JSON copies nothing.
 */
package com.fyber.mediation;

import org.json.JSONObject;

public final class InterstitialConfig extends JsonConfig {
    public static final int DEFAULT_PRIORITY = 0;

    public InterstitialConfig(JSONObject json) {
        super(json);
        if (json != null) {
            put$fairbid_sdk_release("display_timeout", json.opt("display_timeout"));
            put$fairbid_sdk_release("fill_cooldown_time", json.opt("fill_cooldown_time"));
        }
    }
}
