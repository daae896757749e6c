package com.fyber.fairbid.mediation.config;

import com.fyber.fairbid.http.responses.ResponseHandler;
import com.fyber.mediation.StreamUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The mediate endpoint's answer to one request, handed to the {@link MediateEndpointHandler}: a
 * JSON config on success; on an error the answer's "error" text, or the HTTP message.
 */
public final class MediateEndpointCallback implements ResponseHandler<JSONObject> {
    public final MediateEndpointHandler handler;
    /**
     * Handed on with every answer, so the handler can tell a Test Suite request from a normal one.
     */
    public final boolean isTestSuite;

    public MediateEndpointCallback(MediateEndpointHandler handler, boolean isTestSuite) {
        this.handler = handler;
        this.isTestSuite = isTestSuite;
    }

    /** An empty body counts as an empty object. */
    @Override
    public JSONObject process(int statusCode, String contentType, InputStream inputStream) throws IOException, JSONException {
        String body = StreamUtils.readToString(inputStream);
        // Only an empty body becomes "{}". A body that is not JSON still throws JSONException.
        return new JSONObject(body.isEmpty() ? "{}" : body);
    }

    @Override
    public void onSuccess(int statusCode, Map<String, ? extends List<String>> headers, JSONObject body) {
        handler.onResponse(body, headers, isTestSuite);
    }

    @Override
    public void onError(int statusCode, Map<String, ? extends List<String>> headers, JSONObject body, String message) {
        // The body is null when there is no parsed answer, for example when the request could not
        // be built. The HTTP message is used then.
        String error = body != null && body.has("error") ? body.optString("error") : message;
        handler.onFailure(statusCode, error, isTestSuite);
    }
}
