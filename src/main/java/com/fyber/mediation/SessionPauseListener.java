/*
 * Reacts to the app moving to the background and back by updating the session tracker and sending
 * user-session analytics events. onPause marks the session as backgrounded and sends a background
 * event at once. onResume measures the whole seconds spent in the background. Once the mediation
 * config has loaded, it runs handleForeground on the manager's executor, which syncs user
 * identifiers and then either starts a new session or reports a return to the foreground.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.user.UserInfo;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mediation: Listener that manages logic on app's background/foreground state.
 */
public final class SessionPauseListener implements PauseSignal.Listener {
    public final MediationManager mediationManager;

    public SessionPauseListener(MediationManager mediationManager) {
        this.mediationManager = mediationManager;
    }

    @Override
    public final void onResume(PauseSignal pauseSignal) {
        Intrinsics.checkNotNullParameter(pauseSignal, "pauseSignal");
        // While still paused the background time runs until now, otherwise until the resume time
        long endTime;
        if (pauseSignal.isPaused.get()) {
            endTime = System.currentTimeMillis();
        } else {
            endTime = pauseSignal.stateChangedAtMillis;
        }
        // Integer division truncates. Paused at 10000 ms and ended at 75500 ms gives 65500 / 1000
        // = 65 seconds.
        final long timeInBackgroundSec = (endTime - pauseSignal.pausedAtMillis) / 1000;
        // The seconds value is computed now, before the wait; the handling waits for the config
        // future because the report URL and session timeout are read from the config.
        MediationManager.getMediationConfig(mediationManager).getLoadedFuture().addListener(() -> handleForeground(mediationManager, timeInBackgroundSec),
                MediationManager.getExecutor(mediationManager));
    }

    @Override
    public final void onPause(PauseSignal pauseSignal) {
        Intrinsics.checkNotNullParameter(pauseSignal, "pauseSignal");
        MediationManager.getSessionTracker(mediationManager).trackBackground();
        AnalyticsReporter analyticsReporter = MediationManager.getAnalyticsReporter(mediationManager);
        String rawUserId = UserInfo.getRawUserId();
        AnalyticsEvent event = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.USER_SESSION_IN_BACKGROUND);
        event.customParams.put("user_id", rawUserId);
        // The last argument is true here and false for the two foreground events.
        EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, event, "event", event, true);
    }

    private static void handleForeground(MediationManager mediationManager, long timeInBackgroundSec) {
        String wlUrl = MediationManager.getMediationConfig(mediationManager).getReportActiveUserUrl();
        ScheduledThreadPoolExecutor executorService = MediationManager.getExecutor(mediationManager);

        // User identifiers are sent on every resume, before the session decision.
        UserIdSyncer.sendUserIdentifiers(wlUrl, executorService, ServiceLocator.INSTANCE.getIdUtils());

        // The comparison is strictly greater than. With a timeout of 60, a value of 60 keeps the
        // session and 61 starts a new one.
        if (timeInBackgroundSec > MediationManager.getMediationConfig(mediationManager).getSessionBackgroundTimeout()) {
            // new session
            MediationManager.getSessionTracker(mediationManager).start();
            AnalyticsReporter analyticsReporter = MediationManager.getAnalyticsReporter(mediationManager);
            String rawUserId = UserInfo.getRawUserId();
            AnalyticsEvent event = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.NEW_USER_SESSION);
            event.customParams.put("user_id", rawUserId);
            EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, event, "event", event, false);
        } else {
            AnalyticsReporter analyticsReporter = MediationManager.getAnalyticsReporter(mediationManager);
            String rawUserId = UserInfo.getRawUserId();
            AnalyticsEvent event = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.USER_SESSION_IN_FOREGROUND);
            event.customParams.put("user_id", rawUserId);
            EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, event, "event", event, false);
        }
    }
}
