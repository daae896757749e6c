/*
 * Turns a JSON object into a POST body: the object's text is encoded as UTF-8, and the content
 * type names that same charset so the server decodes it correctly.
 */
package com.fyber.fairbid.http.requests;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A JSON object as a POST body.
 */
public class JsonPostBodyProvider implements PostBodyProvider {
    private final JSONObject json;

    public JsonPostBodyProvider(JSONObject json) {
        this.json = json;
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
