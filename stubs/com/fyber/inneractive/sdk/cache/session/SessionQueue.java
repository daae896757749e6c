// Stand-in for the exchange SDK's queue of past sessions of one kind (com.fyber.inneractive.sdk
// .cache.session): oldest first, keeping at most the given number.
package com.fyber.inneractive.sdk.cache.session;

import java.util.Comparator;
import java.util.PriorityQueue;

public class SessionQueue extends PriorityQueue<Session> {
    private final int maxSessions;

    public SessionQueue(int maxSessions) {
        super(Comparator.comparingLong((Session session) -> session.startTime));
        this.maxSessions = maxSessions;
    }

    @Override
    public boolean add(Session session) {
        boolean added = super.add(session);
        while (size() > maxSessions) {
            poll();
        }
        return added;
    }
}
