package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A named paused / running state with listeners; subclasses switch it and tell the listeners.
 */
public class PauseSignal {

    public interface Listener {
        void onPause(PauseSignal pauseSignal);

        void onResume(PauseSignal pauseSignal);
    }

    public final String name;
    /**
     * Copy-on-write lets a listener remove itself while the listeners are being told, as those of
     * PausableRunnable do.
     */
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A new signal starts running, not paused.
     */
    public final AtomicBoolean isPaused = new AtomicBoolean(false);
    /** When the signal last paused, in ms since the epoch. */
    public volatile long pausedAtMillis;
    /** When the signal last paused or resumed, in ms since the epoch. */
    public volatile long stateChangedAtMillis;

    public PauseSignal(String name) {
        this.name = name;
    }
}
