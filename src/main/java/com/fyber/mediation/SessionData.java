/*
 * Base for analytics events that carry a session context: event id, timestamp, session counter and
 * three string identifiers, which must be non-null when constructed. getParams exposes all six
 * values under fixed snake_case keys.
 */
package com.fyber.mediation;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class SessionData implements AdEvent {

    public final int eventId;
    public final long timestamp;
    public final int sessionCounter;
    public final String sdkSessionId;
    public final String connectionType;
    public final String userSessionId;

    public SessionData(int eventId, long timestamp, int sessionCounter, String sdkSessionId, String connectionType, String userSessionId) {
        Intrinsics.checkNotNullParameter(sdkSessionId, "sdkSessionId");
        Intrinsics.checkNotNullParameter(connectionType, "connectionType");
        Intrinsics.checkNotNullParameter(userSessionId, "userSessionId");
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.sessionCounter = sessionCounter;
        this.sdkSessionId = sdkSessionId;
        this.connectionType = connectionType;
        this.userSessionId = userSessionId;
    }

    /** The event's id and session as event parameters. */
    @Override
    public Map<String, ?> getParams() {
        // A fresh LinkedHashMap is built on each call and keeps insertion order, so the keys come
        // out from event_id through user_session_id every time.
        Map<String, Object> params = new LinkedHashMap<>();
        // Primitive fields are boxed on insertion: eventId 7 is stored as Integer 7 and timestamp
        // as a Long.
        params.put("event_id", eventId);
        params.put("timestamp", timestamp);
        params.put("session_counter", sessionCounter);
        params.put("sdk_session_id", sdkSessionId);
        params.put("connection_type", connectionType);
        params.put("user_session_id", userSessionId);
        return params;
    }
}
