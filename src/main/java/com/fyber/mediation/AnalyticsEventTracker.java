/*
 * Gates analytics events on remote configuration and hands accepted ones to a bounded queue,
 * starting a send when the queue's sender is idle. trackEvent first checks a global "enabled" flag
 * and then a per-event-id flag, both defaulting to true when absent. It then offers the event to
 * the sender's pending queue and, if it wins the switch from idle to busy, polls and sends one
 * event.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventTracker {
    public final AnalyticsConfiguration analyticsConfig;
    public final QueuingEventSender queuingEventSender;

    public AnalyticsEventTracker(QueuingEventSender queuingEventSender, AnalyticsConfiguration fallbackAdapter) {
        Intrinsics.checkNotNullParameter(queuingEventSender, "queuingEventSender");
        Intrinsics.checkNotNullParameter(fallbackAdapter, "analyticsEventConfiguration");
        this.queuingEventSender = queuingEventSender;
        this.analyticsConfig = fallbackAdapter;
    }

    public final void trackEvent(AnalyticsEvent analyticsEvent, boolean z) {
        // Event ids are looked up as decimal strings, so id 42 is checked under the key "42".
        int i = analyticsEvent.sessionData.eventId;
        Boolean bool = Boolean.TRUE;
        // Both lookups default to TRUE, so a missing key lets the event through, while either flag
        // set to false drops it with only a log line.
        if (!this.analyticsConfig.get$fairbid_sdk_release("enabled", bool).booleanValue() || !this.analyticsConfig.get$fairbid_sdk_release(String.valueOf(i), bool).booleanValue()) {
            Logger.format("Event %d is not being sent - disabled by remote configuration.", i);
        } else {
            QueuingEventSender sender = this.queuingEventSender;
            sender.getClass();
            Intrinsics.checkNotNullParameter(analyticsEvent, "event");
            // When offer fails because the queue has no room, the event is dropped and not
            // retried.
            if (sender.pendingEvents.offer(analyticsEvent)) {
                Logger.debug("[QueuingEventSender] The event " + analyticsEvent.sessionData.eventId + " has been queued successfully");
                // only the caller that flips the sender from idle to busy sends the next queued event
                if (sender.isIdle.compareAndSet(true, false)) {
                    // The polled event is the queue head, which need not be the event this call
                    // just offered.
                    AnalyticsEvent next = sender.pendingEvents.poll();
                    if (next != null) {
                        Logger.debug("[QueuingEventSender] The event " + next.sessionData.eventId + " will now be sent");
                        // The boolean z is passed through to send unchanged.
                        sender.send(next, z);
                    } else {
                        // If the queue was already drained, the idle flag is restored so that a
                        // later offer can start sending again.
                        sender.isIdle.compareAndSet(false, true);
                    }
                }
            } else {
                Logger.debug("[QueuingEventSender] Discarding event " + analyticsEvent.sessionData.eventId
                        + " - the queue has reached its maximum size of 10000");
            }
        }
    }
}
