package com.fyber.fairbid.mediation;

import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediateEndpointCallback;
import com.fyber.fairbid.mediation.config.MediateEndpointHandler;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.mediation.AdapterStartNotifier;
import com.fyber.mediation.AnalyticsReporter;
import com.fyber.mediation.IdUtils;
import com.fyber.mediation.SdkStartReporter;
import com.fyber.mediation.SessionPauseListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the SDK's mediation: its start reports the start, follows the app's sessions and asks for
 * the mediation config; the first config starts the adapters of the networks it names.
 */
public final class MediationManager implements MediateEndpointHandler.Listener {
    private final ContextReference contextReference;
    private final ScheduledThreadPoolExecutor executor;
    private final Executor uiThreadExecutor;
    private final MediationConfig mediationConfig;
    private final MediateEndpointHandler mediateEndpointHandler;
    private final AdapterPool adapterPool;
    private final AdapterStartNotifier adapterStartNotifier;
    private final AnalyticsReporter analyticsReporter;
    private final SdkStartReporter sdkStartReporter;
    private final UserSessionTracker sessionTracker;
    private final IdUtils idUtils;
    private final AtomicBoolean adaptersStarting = new AtomicBoolean(false);

    public MediationManager(ContextReference contextReference, ScheduledThreadPoolExecutor executor, Executor uiThreadExecutor,
                            MediationConfig mediationConfig, MediateEndpointHandler mediateEndpointHandler, AdapterPool adapterPool,
                            AdapterStartNotifier adapterStartNotifier, AnalyticsReporter analyticsReporter,
                            SdkStartReporter sdkStartReporter, UserSessionTracker sessionTracker, IdUtils idUtils) {
        this.contextReference = contextReference;
        this.executor = executor;
        this.uiThreadExecutor = uiThreadExecutor;
        this.mediationConfig = mediationConfig;
        this.mediateEndpointHandler = mediateEndpointHandler;
        this.adapterPool = adapterPool;
        this.adapterStartNotifier = adapterStartNotifier;
        this.analyticsReporter = analyticsReporter;
        this.sdkStartReporter = sdkStartReporter;
        this.sessionTracker = sessionTracker;
        this.idUtils = idUtils;
    }

    /** Reports the start, follows the app's background and foreground, and requests the config. */
    public void start() {
        contextReference.provide().listeners.add(new SessionPauseListener(this));
        contextReference.provide().listeners.add(idUtils);
        sdkStartReporter.reportStart();
        mediateEndpointHandler.listener = this;
        mediateEndpointHandler.requester.request(new MediateEndpointCallback(mediateEndpointHandler, false), false);
    }

    /** The first config starts the mediation: the listener hears of it and the adapters start. */
    @Override
    public void onConfigLoaded(Map<String, ? extends List<String>> headers, boolean isTestSuite) {
        if (adaptersStarting.compareAndSet(false, true)) {
            adapterStartNotifier.onMediationStarted();
            List<NetworkAdapter> adapters = adapterPool.start(mediationConfig.getNetworks(), contextReference.getApplicationContext(),
                    contextReference, adapterStartNotifier, uiThreadExecutor);
            analyticsReporter.reportMediationStart(adapters, false);
        }
    }

    /** Without a config the mediation cannot start; a later failure keeps the config it has. */
    @Override
    public void onConfigFailed(int statusCode, String errorMessage, boolean isTestSuite) {
        if (!mediationConfig.isLoaded()) {
            adapterStartNotifier.onMediationFailed(statusCode, errorMessage == null ? "The mediation config could not be loaded" : errorMessage);
        }
    }

    public static MediationConfig getMediationConfig(MediationManager mediationManager) {
        return mediationManager.mediationConfig;
    }

    public static ScheduledThreadPoolExecutor getExecutor(MediationManager mediationManager) {
        return mediationManager.executor;
    }

    public static UserSessionTracker getSessionTracker(MediationManager mediationManager) {
        return mediationManager.sessionTracker;
    }

    public static AnalyticsReporter getAnalyticsReporter(MediationManager mediationManager) {
        return mediationManager.analyticsReporter;
    }
}
