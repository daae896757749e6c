/*
 * Passes an analytics event to a tracker after requiring a non-null checked event, whose failure
 * names paramName; the event that gets tracked may differ from the one checked.
 */
package com.fyber.mediation;

import kotlin.jvm.internal.Intrinsics;

public final class EventForwarder {
    public static void forwardEvent(AnalyticsEventTracker analyticsEventTracker, AnalyticsEvent checkedEvent, String paramName, AnalyticsEvent analyticsEvent, boolean immediately) {
        analyticsEventTracker.getClass();
        Intrinsics.checkNotNullParameter(checkedEvent, paramName);
        analyticsEventTracker.trackEvent(analyticsEvent, immediately);
    }
}
