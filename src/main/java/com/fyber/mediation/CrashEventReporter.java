/*
 * Builds a crash analytics event from a Throwable and either sends it with retries or only
 * prepares it. reportCrash picks FairBid or Offer Wall from which handler has been set. It builds
 * session data, then adds exception details, start options, handler parameters, install info and
 * framework info as custom parameters. If neither SDK has started, the event is passed only to
 * prepareEvent. Otherwise, a backoff retry task calls sendCrashEvent on its own single-thread
 * executor. When an adapter pool is given, sending waits until its adapters have started and the
 * network registry is ready, so the started networks' adapter classes can be attached first.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.Sdk;
import com.fyber.fairbid.ads.OfferWall;
import com.fyber.fairbid.ads.OfferWallStartOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Collects the parameters of an uncaught exception and reports it as a crash event.
 */
public final class CrashEventReporter implements CrashReporter {

    public final CrashEventFactoryProvider crashEventFactoryProvider;
    public final EventReporter eventSender;
    /**
     * Used here only for the Soomla flag; the session duration comes from the factory provider's
     * own dataHolder.
     */
    public final CooldownTimer dataHolder;
    public final CrashReportUtils crashReportUtils;

    /**
     * The three option fields stay null until their setters run; reportCrash treats null as "not
     * available" and writes null parameters.
     */
    public InstallMetrics installMetrics;
    public FairBidStartOptions fairBidStartOptions;
    public OfferWallStartOptions offerWallStartOptions;

    /**
     * Which of these is non-null decides the reporting product, and their getParams maps are
     * merged into the event.
     */
    public AdEventSource fairBidHandler, offerWallHandler;

    public CrashEventReporter(final CrashEventFactoryProvider crashEventFactoryProvider,
                       final EventReporter eventSender,
                       final CooldownTimer dataHolder,
                       final CrashReportUtils crashReportUtils) {
        this.crashEventFactoryProvider = crashEventFactoryProvider;
        this.eventSender = eventSender;
        this.dataHolder = dataHolder;
        this.crashReportUtils = crashReportUtils;
    }

    @Override
    public void setInstallMetrics(final InstallMetrics metrics) {
        installMetrics = metrics;
    }

    @Override
    public void setOfferWallStartOptions(final OfferWallStartOptions options) {
        offerWallStartOptions = options;
    }

    @Override
    public void setFairBidStartOptions(final FairBidStartOptions options) {
        fairBidStartOptions = options;
    }

    @Override
    public void setOfferWallHandler(final OfferWallRequestParams handler) {
        offerWallHandler = handler;
    }

    @Override
    public void setFairBidHandler(final RequestParamsProvider handler) {
        this.fairBidHandler = handler;
    }

    @Override
    public void reportCrash(final Throwable exception,
                        final AdapterPool adapterPool) {
        reportCrash(exception, adapterPool, false, null);
    }

    @Override
    public void reportCrash(final Throwable exception,
                                 final AdapterPool adapterPool,
                                 final boolean wrappedRunnable,
                                 final Runnable callback) {
        // The crash is reported for FairBid if it is running, otherwise for Offer Wall.
        final CrashEventFactoryProvider crashEventFactoryProvider = this.crashEventFactoryProvider;
        final AdEventSource fairBidEvent = fairBidHandler;
        final AdEventSource offerWallEvent = offerWallHandler;
        final SdkProduct errorProduct;
        // FairBid takes precedence when both handlers are set; with neither set, reporting fails
        // with an exception instead of sending.
        if (fairBidEvent != null) {
            errorProduct = SdkProduct.FAIRBID;
        } else if (offerWallEvent != null) {
            errorProduct = SdkProduct.OFFERWALL;
        } else {
            throw new IllegalArgumentException("This should never happen™. Either FairBid or Offer Wall has to be running at this point.");
        }

        final Context context = crashEventFactoryProvider.context;
        final CooldownTimer dataHolder = crashEventFactoryProvider.dataHolder;
        final TrackingIdsUtils fairBidTrackingIdsUtils = crashEventFactoryProvider.fairBidTrackingIdsUtils;
        final TrackingIdsUtils offerWallTrackingIdsUtils = crashEventFactoryProvider.offerWallTrackingIdsUtils;
        final UserSessionTracker userSessionManager = crashEventFactoryProvider.userSessionManager;
        final Context applicationContext = context.getApplicationContext();
        final SessionData sessionData;
        // The FairBid case uses the FairBid tracking id and the current user session id. The Offer
        // Wall case fills both the user and session slots with the Offer Wall sdkSessionId. Both
        // cases use System.currentTimeMillis, the provider timer's duration and the current
        // connection type.
        switch (errorProduct) {
            case FAIRBID:
                final long fairBidTimestampSeconds = System.currentTimeMillis();
                String trackingId = fairBidTrackingIdsUtils.sdkSessionId;
                String connectionType = ConnectionUtils.connectionType(applicationContext);
                final String fairBidSessionId = userSessionManager.getCurrentSession().getId();
                sessionData = new CrashSessionData(
                        2999,
                        fairBidTimestampSeconds,
                        12,
                        dataHolder.getDuration(),
                        trackingId,
                        connectionType,
                        fairBidSessionId);
                break;
            case OFFERWALL:
                final long offerWallTimestampSeconds = System.currentTimeMillis();
                final long offerWallSessionTimeEnd = dataHolder.getDuration();
                final String offerWallUserId = offerWallTrackingIdsUtils.sdkSessionId;
                connectionType = ConnectionUtils.connectionType(applicationContext);
                final String offerWallSessionId = offerWallTrackingIdsUtils.sdkSessionId;
                sessionData = new CrashSessionData(
                        2999,
                        offerWallTimestampSeconds,
                        12,
                        offerWallSessionTimeEnd,
                        offerWallUserId,
                        connectionType,
                        offerWallSessionId);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Only the session data is given here; adInfo and frameworkInfo are filled in further down
        // when available.
        AnalyticsEvent analyticsEvent =
                new AnalyticsEvent(sessionData, null, null, null, null, null, null, null, null, null);
        // Add common parameters:
        final String fairBidSdkPluginVersion = Sdk.getFairbidSdkPluginVersion();
        analyticsEvent.customParams.put("fairbid_sdk_plugin_version", fairBidSdkPluginVersion);
        final String agpVersion = Sdk.getAgpVersion();
        analyticsEvent.customParams.put("agp_version", agpVersion);
        // Soomla integration is read from this reporter's own CooldownTimer, not the factory
        // provider's.
        final CooldownTimer dataHolderForSoomla = this.dataHolder;
        Boolean soomlaIntegrated = dataHolderForSoomla.isSoomlaIntegrated();
        analyticsEvent.customParams.put("soomla_integrated", soomlaIntegrated);
        final boolean advertisingIdDisabled;
        final FairBidStartOptions fairBidStartOptions = this.fairBidStartOptions;
        final OfferWallStartOptions offerWallStartOptions = this.offerWallStartOptions;
        final Boolean advertisingIdDisabled2;
        // FairBid start options win over Offer Wall options; if neither has been set,
        // advertising_id_disabled is stored as null.
        if (fairBidStartOptions != null) {
            advertisingIdDisabled = fairBidStartOptions.isAdvertisingIdDisabled();
            advertisingIdDisabled2 = advertisingIdDisabled;
        } else if (offerWallStartOptions == null) {
            advertisingIdDisabled2 = null;
        } else {
            advertisingIdDisabled = offerWallStartOptions.isAdvertisingIdDisabled();
            advertisingIdDisabled2 = advertisingIdDisabled;
        }
        analyticsEvent.customParams.put("advertising_id_disabled", advertisingIdDisabled2);
        // getName records the fully qualified class name of the throwable.
        final String simpleName = exception.getClass().getName();
        analyticsEvent.customParams.put("exception_name", simpleName);
        final String localizedMessage = exception.getLocalizedMessage();
        analyticsEvent.customParams.put("exception_reason", localizedMessage);
        // The full stack trace, including causes, is rendered into a string through a PrintWriter
        // so it can travel as a parameter.
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        final StringBuffer buffer = stringWriter.getBuffer();
        final String s = buffer.toString();
        analyticsEvent.customParams.put("exception_stack_trace", s);
        final Boolean valueOf = Boolean.valueOf(wrappedRunnable);
        analyticsEvent.customParams.put("wrapped_runnable", valueOf);
        // Placeholder that attachNetworkNames replaces when at least one network status is found;
        // otherwise it stays null.
        analyticsEvent.customParams.put("networks", null);
        final AdEventSource provider1 = this.fairBidHandler;
        final AdEventSource provider2 = this.offerWallHandler;
        final Map<String, Object> map;
        // The Offer Wall params are copied with app_id renamed to app_id_ofw, so they cannot clash
        // with FairBid's app_id. Without an Offer Wall handler, only app_id_ofw mapped to null is
        // used.
        if (provider2 != null) {
            Map<String, ?> params = provider2.getParams();
            int capacity = MapsKt.mapCapacity(params.size());
            map = new LinkedHashMap<String, Object>(capacity);
            Iterator<? extends Map.Entry<String, ?>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                ((LinkedHashMap) map).put(
                        Intrinsics.areEqual((String) entry.getKey(), "app_id") ? "app_id_ofw" : (String) entry.getKey(),
                        entry.getValue());
            }
        } else {
            map = MapsKt.mapOf(TuplesKt.to("app_id_ofw", null));
        }
        Map map2 = MapsKt.toMutableMap((Map<? extends String, ? extends Object>) map);
        Unit fairBidParamsAdded = null;
        // FairBid params are laid over the Offer Wall ones, so FairBid wins on shared keys.
        // Example: Offer Wall {app_id: A, x: 1} and FairBid {app_id: B} give {app_id_ofw: A, x: 1,
        // app_id: B}. Without a FairBid handler, app_id is set to null.
        if (provider1 != null) {
            map2.putAll(provider1.getParams());
            fairBidParamsAdded = Unit.INSTANCE;
        }
        if (fairBidParamsAdded == null) {
            map2.put("app_id", null);
        }
        if (map2 != null) {
            analyticsEvent.customParams.putAll((Map<? extends String, ?>) map2);
        }

        final InstallMetrics installMetrics = this.installMetrics;
        if (installMetrics != null) {
            analyticsEvent.adInfo = installMetrics.getInfo();
        }

        // A null framework or "native" adds no framework info; any other name must exist in
        // FrameworkInfo.Type.byName, or reportCrash throws with that name. A missing plugin
        // version is recorded as "unknown".
        final String framework = Framework.framework;
        // An unknown framework name throws.
        if (framework != null && !"native".equals(framework)) {
            final FrameworkInfo.Type entry = FrameworkInfo.Type.byName.get(framework);
            if (entry == null) {
                throw new IllegalArgumentException(framework);
            }
            analyticsEvent.frameworkInfo = new FrameworkInfo(
                    entry,
                    Framework.frameworkVersion,
                    Framework.pluginVersion != null ? Framework.pluginVersion : "unknown");
        }

        // When neither SDK is started, the event only goes through prepareEvent, no send or retry
        // is set up, and the callback runs synchronously.
        if (!Sdk.isStarted() && !OfferWall.isStarted$fairbid_sdk_release()) {
            crashReportUtils.prepareEvent(analyticsEvent);

            if (null != callback) {
                callback.run();
            }
        } else {
            final AnalyticsEvent finalAnalyticsEvent = analyticsEvent;
            // The response handler is keyed by the event id and notifies its listeners in the
            // order they are added: the retry task first, then the completion callback.
            final EventResponseHandler responseHandler = new EventResponseHandler(finalAnalyticsEvent.sessionData.eventId);
            final Runnable runnable = () -> sendCrashEvent(CrashEventReporter.this, finalAnalyticsEvent, responseHandler);
            // Each report owns a new single-thread executor; the success path shuts it down after
            // the callback runs.
            final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            final BackoffRetryTask startFailRetryManager = new BackoffRetryTask(runnable, executor, EmptyAction.INSTANCE);
            responseHandler.listeners.add(startFailRetryManager);
            // On success, pending reports are sent before the caller's callback runs; on failure,
            // only the callback runs.
            final ResponseHandlerBase.Callback callback2 = new ResponseHandlerBase.Callback() {
                @Override
                public void onFailure() {
                    if (null != callback)
                        callback.run();
                }

                @Override
                public void onSuccess() {
                    crashReportUtils.sendPendingReports();

                    if (null != callback)
                        callback.run();
                    executor.shutdown();
                }
            };
            responseHandler.listeners.add(callback2);
            // If the adapter pool exposes an adaptersStarted future, starting the retry task is
            // handed to onAdaptersStarted. The method returns early so the task is not started
            // twice. Otherwise it starts at once, without network names.
            if (adapterPool != null) {
                final SettableFuture adapterReady = adapterPool.adaptersStarted;
                if (adapterReady != null) {
                    adapterReady.addListener((SettableFuture.Listener<List>) (networks, error) -> onAdaptersStarted(executor, finalAnalyticsEvent, startFailRetryManager, networks, error), executor);
                    return;
                }
            }
            startFailRetryManager.start();
        }
    }

    /**
     * Called on the report's executor when adapters have started; the error argument is ignored.
     * It waits again for the network registry to be ready before building statuses.
     */
    public static void onAdaptersStarted(ScheduledExecutorService service, final AnalyticsEvent analyticsEvent, final BackoffRetryTask startFailRetryManager, List networks, Throwable throwable) {
        final NetworkRegistry registry = ServiceLocator.INSTANCE.getNetworkRegistry();
        registry.getReady().addListener(() -> attachNetworkNames(networks, registry, analyticsEvent, startFailRetryManager), service);
    }

    /**
     * Network statuses are built from the started networks and the registry with the boolean flag
     * set to true. Their adapter classes replace the networks placeholder only when the list is
     * not empty. The retry task is started in every case.
     */
    public static void attachNetworkNames(List networks, final NetworkRegistry adapterStatusRepository, final AnalyticsEvent analyticsEvent, final BackoffRetryTask startFailRetryManager) {
        final List statuses = AdapterStatusMapperKt.buildNetworkStatuses(networks, adapterStatusRepository, true);
        if (!statuses.isEmpty()) {
            List names = new ArrayList(CollectionsKt.collectionSizeOrDefault(statuses, 10));
            Iterator iterator = statuses.iterator();
            while (iterator.hasNext()) {
                ProgrammaticNetworkStatus name = (ProgrammaticNetworkStatus) iterator.next();
                names.add(name.getAdapterClass());
            }
            final String key = "networks";
            analyticsEvent.customParams.put(key, names);
        }
        startFailRetryManager.start();
    }

    /**
     * Body of the retried runnable: each attempt prepares the event again and sends it with the
     * same response handler.
     */
    public static void sendCrashEvent(CrashEventReporter crashEventReporter, final AnalyticsEvent analyticsEvent, final EventResponseHandler responseHandler) {
        crashEventReporter.crashReportUtils.prepareEvent(analyticsEvent);
        crashEventReporter.eventSender.sendEvent(analyticsEvent, responseHandler);
    }
}
