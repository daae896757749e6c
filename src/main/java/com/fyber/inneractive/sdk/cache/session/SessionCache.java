/*
 * Keeps past sessions in one queue per SessionType, guarded by a lock, and can dump the current
 * session plus every queued session as JSON. addSessions feeds addToQueue with the non-empty
 * sessions of a SessionData. getMaxSessions reads the session limit from the global feature
 * config.
 */
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.cache.session.enums.SessionType;
import com.fyber.inneractive.sdk.config.FeatureSettings;
import com.fyber.inneractive.sdk.config.IAConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionCache {
    public final Object sessionLock = new Object();
    public final Object lock = new Object();
    public HashMap<SessionType, SessionQueue> sessionQueues;
    public SessionData session = new SessionData();
    public SessionListener sessionListener = null;

    public interface SessionListener {
        void onSessionsChanged(SessionCache sessionCache, boolean updated, JSONObject sessions);
    }

    public SessionCache(int maxSessions, SessionListener sessionListener) {
        this.sessionQueues = new SessionQueueMap(this, maxSessions);
    }

    public static JSONObject toJson(SessionCache sessionCache) {
        // Dereferences the argument so that a null cache throws NullPointerException here rather
        // than inside the try, where it would be swallowed.
        sessionCache.getClass();
        JSONObject json = new JSONObject();
        try {
            json.put("currentSession", (Object) sessionCache.session.getCurrentSession());
            for (Map.Entry<SessionType, SessionQueue> entry : sessionCache.sessionQueues.entrySet()) {
                JSONArray sessions = new JSONArray();
                SessionType key = entry.getKey();
                // Each queue value is cast to PriorityQueue so its sessions can be iterated; each
                // one is serialised with both toJson flags set.
                for (Session queued : (PriorityQueue<Session>) entry.getValue()) {
                    sessions.put((Object) queued.toJson(true, true));
                }
                json.put(key.name(), (Object) sessions);
            }
        } catch (Exception ignored) {
        }
        // If any put fails, the error is ignored and the object is returned with only the keys
        // written so far.
        return json;
    }

    public final void addToQueue(SessionType sessionType, Session session) {
        synchronized (lock) {
            // A type with no queue in the map is silently dropped; the lock makes lookup and add
            // atomic against other adders.
            SessionQueue queue = sessionQueues.get(sessionType);
            if (queue != null) {
                queue.add(session);
            }
            return;
        }
    }

    public final void addSessions(SessionData sessionData) {
        for (SessionType sessionType : SessionType.values()) {
            if (sessionType != SessionType.NONE) {
                Session session = sessionData.sessions.get(sessionType);
                // NONE, missing sessions and sessions with a zero count are skipped, so empty
                // sessions never enter a queue.
                if (session != null && session.count != 0) {
                    addToQueue(sessionType, session);
                }
            }
        }
    }

    public int getMaxSessions() {
        FeatureSettings settings = IAConfigManager.instance.featureConfig.sessionFeature;
        int defaultSessions = 5;
        String defaultValue = Integer.toString(5);
        String value = settings.values.containsKey("number_of_sessions") ? settings.values.get("number_of_sessions") : defaultValue;
        int sessions = 5;
        try {
            sessions = Integer.parseInt(value);
        } catch (Throwable ignored) {
        }
        // Values that fail to parse and negative values fall back to 5, while zero is kept: "abc"
        // gives 5, "-2" gives 5, "0" gives 0 and "8" gives 8.
        return sessions >= 0 ? sessions : defaultSessions;
    }
}
