package com.fyber.mediation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The session part of a crash event (of the SDK or of the offer wall): the event's session, and how
 * long ago the events server answered the start (ms; 0 before it did).
 */
public final class CrashSessionData extends SessionData {
    public final long sessionDuration;

    public CrashSessionData(int eventId, long timestamp, int sessionCounter, long sessionDuration, String sdkSessionId,
                            String connectionType, String userSessionId) {
        super(eventId, timestamp, sessionCounter, sdkSessionId, connectionType, userSessionId);
        this.sessionDuration = sessionDuration;
    }

    @Override
    public Map<String, ?> getParams() {
        // The parent's params are copied, so its map stays unchanged. The copy keeps the parent's
        // order, with session_duration added last.
        Map<String, Object> params = new LinkedHashMap<>(super.getParams());
        params.put("session_duration", sessionDuration);
        return params;
    }
}
