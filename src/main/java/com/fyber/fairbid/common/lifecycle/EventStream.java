package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * A stream of events: each event goes to every listener on its executor; the first one also
 * completes {@link #getFirstEventFuture()}.
 */
public class EventStream<T> {

    public interface EventListener<T> {
        void onEvent(T event);
    }

    private final CopyOnWriteArrayList<Registration<T>> listeners = new CopyOnWriteArrayList<>();
    private final SettableFuture<T> firstEventFuture = SettableFuture.create();

    public static <T> EventStream<T> create() {
        return new EventStream<>();
    }

    /**
     * Sends every event of the source on to the target; a first event the source already had is
     * sent on too, so a stream bound late does not miss it.
     */
    public static <T> void bind(EventStream<T> source, EventStream<T> target, Executor executor) {
        // Only the first event is kept, so only that one is replayed; other events sent before
        // binding are not.
        boolean hadEvent = source.firstEventFuture.isDone();
        source.addListener(target::sendEvent, executor);
        if (hadEvent) {
            T first = FutureUtils.getValueOrDefault(source.firstEventFuture, null);
            // The replay goes through the executor, like the events bound after it.
            executor.execute(() -> target.sendEvent(first));
        }
    }

    public void sendEvent(T event) {
        // Only the first event completes the future; later events leave it as it is.
        firstEventFuture.set(event);
        // The listener list is copied on write, so a listener added while an event is being sent
        // may not get that event. A listener added late never gets earlier events unless bind
        // replays them.
        for (Registration<T> registration : listeners) {
            registration.executor.execute(() -> registration.listener.onEvent(event));
        }
    }

    public void addListener(EventListener<T> listener, Executor executor) {
        listeners.add(new Registration<>(listener, executor));
    }

    public SettableFuture<T> getFirstEventFuture() {
        return firstEventFuture;
    }

    private static final class Registration<T> {
        final EventListener<T> listener;
        final Executor executor;

        Registration(EventListener<T> listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }
    }
}
