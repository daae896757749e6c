// Stand-in for the exchange SDK's session queues by kind (com.fyber.inneractive.sdk.cache.session):
// one queue for each kind but NONE, for the session cache given.
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.cache.session.enums.SessionType;

import java.util.HashMap;

public class SessionQueueMap extends HashMap<SessionType, SessionQueue> {
    public SessionQueueMap(Object sessionCache, int maxSessions) {
        for (SessionType type : SessionType.values()) {
            if (type != SessionType.NONE) {
                put(type, new SessionQueue(maxSessions));
            }
        }
    }
}
