package com.fyber.mediation;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Settings read from a JSON object: every key of the object, with its value.
 */
public class JsonConfig extends ValueProvider {

    /** A null object gives no settings. */
    public JsonConfig(JSONObject json) {
        // org.json's opt gives each value as stored: nested objects and arrays stay JSONObject and
        // JSONArray, and a JSON null arrives as JSONObject.NULL.
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put$fairbid_sdk_release(key, json.opt(key));
            }
        }
    }
}
