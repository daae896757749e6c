/*
 * Sends analytics events through an EventReporter with retry. send wraps each event in a task,
 * which either runs directly or becomes a PauseAwareRunnable built from the activity provider's
 * background signal, and hands it to a BackoffRetryTask registered on the event's
 * EventResponseHandler. When that task completes, the next event polled from pendingEvents is sent
 * the non-direct way; when the queue is empty, isIdle is set instead.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;

import java.util.HashSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QueuingEventSender {

    public final EventReporter sender;
    public final ScheduledExecutorService executor;
    public final PauseAwareRunnable.Factory foregroundRunnableFactory;
    /**
     * Starts false; PollQueueTask sets it true when it finds the queue empty.
     */
    public final AtomicBoolean isIdle;
    /**
     * Bounded to 10000 events, and drained one event per completed send.
     */
    public final ArrayBlockingQueue<AnalyticsEvent> pendingEvents;

    public QueuingEventSender(EventReporter sender,
                              ScheduledThreadPoolExecutor ioExecutor,
                              PauseAwareRunnable.Factory foregroundRunnableFactory)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Intrinsics.checkNotNullParameter(ioExecutor, "ioExecutor");
        Intrinsics.checkNotNullParameter(foregroundRunnableFactory, "foregroundRunnableFactory");
        this.sender = sender;
        this.executor = ioExecutor;
        this.foregroundRunnableFactory = foregroundRunnableFactory;
        this.isIdle = new AtomicBoolean(false);
        this.pendingEvents = new ArrayBlockingQueue<>(10000);
    }

    public static final void sendEvent(QueuingEventSender queue,
                                       AnalyticsEvent analyticsEvent,
                                       final EventResponseHandler handler)
    {
        Intrinsics.checkNotNullParameter(queue, "this$0");
        Intrinsics.checkNotNullParameter(analyticsEvent, "$event");
        Intrinsics.checkNotNullParameter(handler, "$handler");
        queue.sender.sendEvent(analyticsEvent, handler);
    }

    public static final void runTask(Function0 task) {
        Intrinsics.checkNotNullParameter(task, "$task");
        task.invoke();
    }

    /**
     * Wraps the task in a plain Runnable, then in a PauseAwareRunnable tied to the activity
     * provider's background signal and the io executor.
     */
    public final PauseAwareRunnable createForegroundTask(final Function0 task) {
        PauseAwareRunnable.Factory settings2 = this.foregroundRunnableFactory;
        final Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                runTask(task);
            }
        };

        ScheduledExecutorService executorService = this.executor;
        settings2.getClass();
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        Intrinsics.checkNotNullParameter(executorService, "executor");
        return new PauseAwareRunnable(runnable, settings2.activityProvider.getBackgroundSignal(), executorService);
    }

    public final void send(final AnalyticsEvent event, boolean direct) {
        // The handler is keyed by the event's session event id, and the retry callback below is
        // attached to it.
        final EventResponseHandler handler = new EventResponseHandler(event.sessionData.eventId);
        final class SendEventTask extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                QueuingEventSender.this.sender.sendEvent(event, handler);
                return Unit.INSTANCE;
            }

            public SendEventTask() {
                super(0);
            }
        }
        // Direct events call the sender straight away. The others go through createForegroundTask,
        // which is also the path taken by every event drawn from the queue.
        Runnable task = direct ? new Runnable() {
            @Override
            public final void run() {
                sendEvent(QueuingEventSender.this, event, handler);
            }
        } : createForegroundTask(new SendEventTask());

        // Once the current event is done, the next queued event is sent, or the sender becomes idle.
        final class PollQueueTask extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                QueuingEventSender queue = QueuingEventSender.this;
                AnalyticsEvent nextEvent = queue.pendingEvents.poll();
                if (nextEvent != null) {
                    Logger.debug("[QueuingEventSender] The event " + nextEvent.sessionData.eventId + " will now be sent");
                    queue.send(nextEvent, false);
                } else {
                    queue.isIdle.compareAndSet(false, true);
                }
                return Unit.INSTANCE;
            }

            public PollQueueTask() {
                super(0);
            }
        }
        // The retry callback receives the send task, the shared executor and PollQueueTask. It is
        // added to the handler's listeners before start(), so it is registered before any attempt
        // runs.
        BackoffRetryTask callback = new BackoffRetryTask(task, this.executor, new PollQueueTask());
        Intrinsics.checkNotNullParameter(callback, "callback");
        handler.listeners.add(callback);
        callback.start();
    }
}
