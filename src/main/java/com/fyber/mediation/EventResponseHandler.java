package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * The events server's answer to one event: a 2xx status is a success; the listeners (such as
 * the event's retry task) are told either way.
 */
public final class EventResponseHandler extends ResponseHandlerBase<JSONObject> {
    public final int eventId;

    public EventResponseHandler(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public boolean isSuccess(int code, JSONObject body) {
        // Only 2xx counts as success. 1xx, 3xx and every error status are failures.
        return code >= 200 && code < 300;
    }

    @Override
    public void onFailure(int code, JSONObject body, String details) {
        // Only logs; the listeners are told by the base class.
        Logger.debug("[EventResponseHandler] Error (status code: " + code + ") while sending event " + eventId + ": " + details);
    }

    /** An empty body counts as an empty object. */
    @Override
    public JSONObject process(int statusCode, String contentType, InputStream inputStream) throws IOException, JSONException {
        String body = StreamUtils.readToString(inputStream);
        // An empty body becomes {}. Any other body that is not JSON throws JSONException to the
        // caller.
        return new JSONObject(body.isEmpty() ? "{}" : body);
    }
}
