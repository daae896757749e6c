package com.fyber.fairbid.sdk.session;

import com.fyber.fairbid.internal.Constants;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/**
 * The user's sessions in the app: a new one starts at {@link #start()}; the current one counts
 * its auctions and its impressions per ad type, and when it went to the background.
 */
public class UserSessionTracker {

    /** One session: its id and start, and what happened in it. */
    public static final class UserSession {
        private final String id = UUID.randomUUID().toString();
        private final long startTimeMillis = System.currentTimeMillis();
        private final Map<Constants.AdType, Integer> impressions = new EnumMap<>(Constants.AdType.class);
        private int auctions;
        /**
         * -1 means the session has not gone to the background.
         */
        private long backgroundSinceMillis = -1;

        public String getId() {
            return id;
        }

        public long getStartTimeMillis() {
            return startTimeMillis;
        }

        public synchronized int impressionsFor(Constants.AdType adType) {
            Integer count = impressions.get(adType);
            return count == null ? 0 : count;
        }

        public synchronized void trackImpression(Constants.AdType adType) {
            // impressionsFor takes the same lock again; Java monitors are reentrant, so this does
            // not deadlock.
            impressions.put(adType, impressionsFor(adType) + 1);
        }

        public synchronized int getAuctions() {
            return auctions;
        }
    }

    /**
     * A session exists from construction, so getCurrentSession never returns null.
     */
    private volatile UserSession currentSession = new UserSession();

    /** Starts a new session. */
    public void start() {
        // Counts of the old session are dropped; anyone still holding it keeps updating that
        // object.
        currentSession = new UserSession();
    }

    public UserSession getCurrentSession() {
        return currentSession;
    }

    /** The current session went to the background now. */
    public void trackBackground() {
        // currentSession is read once, so a concurrent start() cannot split the lock from the
        // write.
        UserSession session = currentSession;
        // Locks the session itself, the monitor its synchronized methods use, so getAuctions sees
        // the new count.
        synchronized (session) {
            session.backgroundSinceMillis = System.currentTimeMillis();
        }
    }

    /** The current session ran one more auction. */
    public void trackAuction() {
        UserSession session = currentSession;
        synchronized (session) {
            session.auctions++;
        }
    }
}
