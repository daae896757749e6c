/*
 * Wraps a JSONObject, handing it unchanged to the JsonConfig constructor.
 */
package com.fyber.mediation;

import org.json.JSONObject;

public final class JsonModel extends JsonConfig {
    public static final int DEFAULT_VALUE = 0;

    public JsonModel(final JSONObject jsonObject) {
        super(jsonObject);
    }
}
