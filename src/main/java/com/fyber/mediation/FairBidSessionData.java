package com.fyber.mediation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The session part of a crash event of the SDK: the event's session, and how long ago the events
 * server answered the start (ms; 0 before it did).
 */
public final class FairBidSessionData extends SessionData {
    public final CooldownTimer dataHolder;

    public FairBidSessionData(int eventId, long timestamp, int sessionCounter, CooldownTimer dataHolder, String sdkSessionId,
                              String connectionType, String userSessionId) {
        super(eventId, timestamp, sessionCounter, sdkSessionId, connectionType, userSessionId);
        this.dataHolder = dataHolder;
    }

    @Override
    public Map<String, ?> getParams() {
        Map<String, Object> params = new LinkedHashMap<>(super.getParams());
        params.put("session_duration", dataHolder.getDuration());
        return params;
    }
}
