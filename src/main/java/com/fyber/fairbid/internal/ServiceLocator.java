package com.fyber.fairbid.internal;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.utils.DeviceUtils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediateEndpointHandler;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.mediation.AdCloseTimestampTracker;
import com.fyber.mediation.AdEventSource;
import com.fyber.mediation.AdTransparencyEventReporter;
import com.fyber.mediation.AdapterStartNotifier;
import com.fyber.mediation.AdvertisingIdPolicy;
import com.fyber.mediation.AnalyticsEvent;
import com.fyber.mediation.AnalyticsEventTracker;
import com.fyber.mediation.AnalyticsReporter;
import com.fyber.mediation.AppVersions;
import com.fyber.mediation.AutoRequestController;
import com.fyber.mediation.BannerController;
import com.fyber.mediation.BannerEventForwarder;
import com.fyber.mediation.CrashEventFactoryProvider;
import com.fyber.mediation.CrashEventReporter;
import com.fyber.mediation.CrashReportUtils;
import com.fyber.mediation.CrashReportingHandler;
import com.fyber.mediation.CachedAdEvents;
import com.fyber.mediation.RewardedEventForwarder;
import com.fyber.mediation.ImpressionsStore;
import com.fyber.mediation.DisplayManager;
import com.fyber.mediation.EventReporter;
import com.fyber.mediation.ExecutorHolder;
import com.fyber.mediation.ExpirationManager;
import com.fyber.mediation.FyberExecutor;
import com.fyber.mediation.IdUtils;
import com.fyber.mediation.InterstitialEventForwarder;
import com.fyber.mediation.ListenerRegistry;
import com.fyber.mediation.LoggerRouter;
import com.fyber.mediation.MainThreadExecutorService;
import com.fyber.mediation.NetworkRegistry;
import com.fyber.mediation.InstallMetrics;
import com.fyber.mediation.PauseAwareRunnable;
import com.fyber.mediation.PostMediateActions;
import com.fyber.mediation.PrivacyDataMap;
import com.fyber.mediation.FairBidStartOptions;
import com.fyber.mediation.PrivacyStore;
import com.fyber.mediation.QueuingEventSender;
import com.fyber.mediation.RequestParamsProvider;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.ScreenshotReporter;
import com.fyber.mediation.SdkInfo;
import com.fyber.mediation.SdkProduct;
import com.fyber.mediation.SdkStartFailReporter;
import com.fyber.mediation.SdkStartReporter;
import com.fyber.mediation.SdkComponentSupplier;
import com.fyber.mediation.ShutdownOnErrorRunnable;
import com.fyber.mediation.StartDataHolder;
import com.fyber.mediation.StartEventResponseHandler;
import com.fyber.mediation.TestSuiteLauncher;
import com.fyber.mediation.TrackingEventListener;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The SDK's one container of shared components, each made on first use; the start of the SDK
 * hands it the app's context through {@link #getContextReference()} before the rest is used.
 */
public final class ServiceLocator {
    /**
     * The only instance; the constructor is private.
     */
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    /**
     * These fields need no context, so they are made with the locator itself.
     */
    private final ContextReference contextReference = new ContextReference();
    private final PlacementsHandler placementsHandler = new PlacementsHandler();
    private final MediationConfig mediationConfig = new MediationConfig();
    /** The device facts, made on first use. */
    public final Lazy<DeviceUtils> deviceUtils = LazyKt.lazy(DeviceUtils::new);
    private final Utils.ClockHelper clockHelper = new Utils.ClockHelper();
    private final StartDataHolder dataHolder = new StartDataHolder();
    private final AdapterPool adapterPool = new AdapterPool();
    private final UserSessionTracker userSessionTracker = new UserSessionTracker();
    private final AdCloseTimestampTracker adCloseTimestampTracker = new AdCloseTimestampTracker(clockHelper);
    private final ListenerRegistry adListeners = new ListenerRegistry();

    public final Lazy<FairBidState> fairBidState = LazyKt.lazy(FairBidState::new);
    /** The install's start metrics, which the start event carries. */
    public final Lazy<InstallMetrics> installMetrics = LazyKt.lazy(() -> new InstallMetrics(context()));

    /**
     * Kotlin's lazy defaults to synchronized, so concurrent first calls still make one pool. A
     * lazy reached again while its own initializer runs would recurse without end, so these
     * initializers must not depend on each other in a cycle.
     */
    private final Lazy<ScheduledThreadPoolExecutor> executorService = LazyKt.lazy(() ->
            new ScheduledThreadPoolExecutor(FyberExecutor.THREAD_COUNT, new FyberExecutor.FyberThreadFactory()) {
                /** A task that throws is reported as a crash, then the executor shuts down and the SDK is disabled. */
                @Override
                public void execute(Runnable task) {
                    // The executor itself is passed in so the wrapper can shut this pool down.
                    // Only tasks given to execute are wrapped; schedule and submit on a
                    // ScheduledThreadPoolExecutor do not pass through this override.
                    super.execute(new ShutdownOnErrorRunnable(task, this));
                }
            });
    /**
     * The main-thread executor is a process-wide instance, not owned by the locator.
     */
    private final Lazy<MainThreadExecutorService> uiThreadExecutorService = LazyKt.lazy(MainThreadExecutorService::getInstance);
    private final Lazy<FairBidStartOptions> startOptions = LazyKt.lazy(() -> new FairBidStartOptions(fairBidState.getValue()));
    private final Lazy<TrackingIdsUtils> trackingIdsUtils = LazyKt.lazy(() -> new TrackingIdsUtils(context()));
    private final Lazy<PrivacyStore> privacyStore = LazyKt.lazy(() -> new PrivacyStore(context()));
    /**
     * Getting the id utils also makes the background executor if it does not exist yet.
     */
    private final Lazy<IdUtils> idUtils = LazyKt.lazy(() -> new IdUtils(context(), getExecutorService()));
    private final Lazy<ScreenMetrics> screenUtils = LazyKt.lazy(() -> new ScreenMetrics(context()));
    private final Lazy<RequestParamsProvider> requestParamsProvider = LazyKt.lazy(() ->
            new RequestParamsProvider(context(), getIdUtils(), getScreenUtils(), getTrackingIdsUtils(), new Utils(), getFairBidStartOptions()));
    private final Lazy<AnalyticsEvent.AnalyticsEventFactory> eventFactory = LazyKt.lazy(() ->
            new AnalyticsEvent.AnalyticsEventFactory(context(), clockHelper, getTrackingIdsUtils(), userSessionTracker));
    private final Lazy<PauseAwareRunnable.Factory> foregroundRunnableFactory = LazyKt.lazy(() ->
            new PauseAwareRunnable.Factory(contextReference, getExecutorService()));
    private final Lazy<EventReporter> eventReporter = LazyKt.lazy(() ->
            new EventReporter(new ExecutorHolder(getExecutorService()), LoggerRouter.instance));
    private final Lazy<QueuingEventSender> queuingEventSender = LazyKt.lazy(() ->
            new QueuingEventSender(getEventReporter(), getExecutorService(), foregroundRunnableFactory.getValue()));
    private final Lazy<AnalyticsEventTracker> analyticsEventTracker = LazyKt.lazy(() ->
            new AnalyticsEventTracker(getQueuingEventSender(), mediationConfig.getAnalyticsConfiguration()));
    /**
     * This is the FairBid product's reporter. createSdkStartReporter can make others, which share
     * the same start data holder.
     */
    private final Lazy<SdkStartReporter> sdkStartReporter = LazyKt.lazy(() ->
            createSdkStartReporter(SdkProduct.FAIRBID, getRequestParamsProvider(), getFairBidStartOptions()));
    /**
     * The placement lookup is bound to this locator's placements handler, so the controller always
     * sees the current placements.
     */
    private final Lazy<AutoRequestController> autoRequestController = LazyKt.lazy(() ->
            new AutoRequestController(getFairBidStartOptions().autoRequestingEnabled, getExecutorService(), contextReference,
                    placementsHandler::getPlacementForId));
    private final Lazy<CrashEventReporter> crashReporter = LazyKt.lazy(this::createCrashReporter);
    /**
     * The component supplier sits behind its own lazy, so the components it gives are taken from
     * the locator at their first use, not when the reporter is made.
     */
    private final Lazy<AnalyticsReporter> analyticsReporter = LazyKt.lazy(() ->
            new AnalyticsReporter(eventFactory.getValue(), new PrivacyDataMap.ConsentDataBuilder(getPrivacyStore()),
                    getExecutorService(), clockHelper, getScreenUtils(), getAnalyticsEventTracker(), getTrackingIdsUtils(),
                    adCloseTimestampTracker, LazyKt.lazy(new SdkComponentSupplier(this)), getSdkStartReporter()));
    private final Lazy<AdapterStartNotifier> adapterStartNotifier = LazyKt.lazy(() ->
            new AdapterStartNotifier(getUiThreadExecutorService(), getAnalyticsReporter()));
    private final Lazy<MediateEndpointHandler> mediateEndpointHandler = LazyKt.lazy(() ->
            new MediateEndpointHandler(mediationConfig, placementsHandler, getRequestParamsProvider(), getExecutorService()));

    // The interstitial and rewarded requests, their availability and show
    public final Lazy<FetchResult.Factory> fetchResultFactory = LazyKt.lazy(() -> new FetchResult.Factory(clockHelper));
    private final Lazy<ImpressionsStore> cappingRules = LazyKt.lazy(() -> new ImpressionsStore(context()));
    private final Lazy<ExpirationManager> expirationManager = LazyKt.lazy(() -> new ExpirationManager(getExecutorService(), clockHelper));
    private final Lazy<CachedAdEvents> adLifecycleEvents = LazyKt.lazy(this::createAdLifecycleEvents);
    /**
     * The display manager needs the mediation manager, but the mediation manager does not need the
     * display manager. Keep it that way, or the lazies would form a cycle.
     */
    private final Lazy<DisplayManager> displayManager = LazyKt.lazy(() ->
            new DisplayManager(getExecutorService(), getAdLifecycleEvents(), clockHelper, getAnalyticsReporter(),
                    getAutoRequestController(), mediationConfig, cappingRules.getValue(), placementsHandler,
                    expirationManager.getValue(), getMediationManager(), getMediateEndpointHandler()));
    /**
     * It gets the same impressions store and expiration manager instances as the display manager,
     * so both see one set of capping and expiry data.
     */
    private final Lazy<MediationManager> mediationManager = LazyKt.lazy(() ->
            new MediationManager(contextReference, getExecutorService(), getUiThreadExecutorService(), mediationConfig,
                    getMediateEndpointHandler(), adapterPool, getAdapterStartNotifier(), getAnalyticsReporter(),
                    getSdkStartReporter(), userSessionTracker, getIdUtils(), placementsHandler, getAutoRequestController(),
                    getAdLifecycleEvents(), cappingRules.getValue(), adCloseTimestampTracker, getTrackingIdsUtils(),
                    getPrivacyStore(), getScreenUtils(), fetchResultFactory.getValue(), expirationManager.getValue(), clockHelper));
    /**
     * The app version is read from the context when the post-mediate actions are first used.
     */
    private final Lazy<PostMediateActions> postMediateActions = LazyKt.lazy(() ->
            new PostMediateActions(getUiThreadExecutorService(), getExecutorService(), contextReference,
                    new TestSuiteLauncher(new SdkInfo(AppVersions.getAppVersion(context())))));

    // The banners: shown, refreshed, hidden and destroyed
    private final Lazy<BannerController> bannerController = LazyKt.lazy(() ->
            new BannerController(getAdLifecycleEvents(), getAnalyticsReporter(), getExecutorService(),
                    getUiThreadExecutorService(), getScreenUtils(), getDisplayManager(), contextReference));

    private ServiceLocator() {
    }

    /**
     * This is null until register has run. Every lazy that calls it reads the context at its own
     * first use, so those components must not be touched before the SDK has registered the
     * context.
     */
    private Context context() {
        return contextReference.getApplicationContext();
    }

    /**
     * The start event's reporter of a product (the SDK or the offer wall) with its system
     * parameters, whose failures the start answer's handler reports.
     */
    public SdkStartReporter createSdkStartReporter(SdkProduct module, AdEventSource systemParams, AdvertisingIdPolicy startOptions) {
        // The handler is made before the reporter because the reporter needs it.
        StartEventResponseHandler responseHandler = new StartEventResponseHandler(dataHolder, getQueuingEventSender(), installMetrics.getValue());
        SdkStartReporter reporter = new SdkStartReporter(module, eventFactory.getValue(), getExecutorService(),
                getEventReporter(), responseHandler, systemParams, foregroundRunnableFactory.getValue(), dataHolder,
                startOptions);
        // Only once the reporter exists can the handler be given a reporter of failures, since the
        // two refer to each other.
        responseHandler.reportStartEventFailure = new SdkStartFailReporter(reporter);
        return reporter;
    }

    /**
     * The crash reporter of the SDK and the offer wall; made at the first start, which puts
     * {@link CrashReportingHandler} in front of the app's handler of uncaught exceptions.
     */
    private CrashEventReporter createCrashReporter() {
        // The same tracking ids object fills two parameters of the factory provider.
        CrashEventReporter reporter = new CrashEventReporter(new CrashEventFactoryProvider(context(), dataHolder,
                getTrackingIdsUtils(), getTrackingIdsUtils(), userSessionTracker), getEventReporter(), dataHolder,
                new CrashReportUtils(context(), getEventReporter()));
        // The current default handler is captured and handed in, so the new one sits in front of
        // it. The lazy makes this run once; another call would wrap the handler a second time.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(Thread.getDefaultUncaughtExceptionHandler()));
        return reporter;
    }

    /**
     * The ad lifecycle events, heard by the interstitial and rewarded listeners' consumers, by the
     * ad tracking and by the ad transparency (metadata and screenshots).
     */
    private CachedAdEvents createAdLifecycleEvents() {
        // Every listener below is called on the background executor.
        CachedAdEvents events = new CachedAdEvents();
        events.events.addListener(new InterstitialEventForwarder(getAutoRequestController(), getExecutorService(),
                getUiThreadExecutorService(), adCloseTimestampTracker, userSessionTracker, adListeners), getExecutorService());
        events.events.addListener(new RewardedEventForwarder(getAutoRequestController(), getExecutorService(),
                getUiThreadExecutorService(), adCloseTimestampTracker, userSessionTracker, adListeners), getExecutorService());
        events.events.addListener(new TrackingEventListener(getExecutorService(), getAnalyticsReporter(), clockHelper),
                getExecutorService());
        events.events.addListener(new BannerEventForwarder(getAutoRequestController(), getUiThreadExecutorService(), adListeners),
                getExecutorService());
        events.events.addListener(new AdTransparencyEventReporter(getAnalyticsReporter(), adapterPool,
                new ScreenshotReporter(getAnalyticsReporter(), getExecutorService(), clockHelper)), getExecutorService());
        return events;
    }

    /** The app's context and foreground activity. */
    public ContextReference getContextReference() {
        // The SDK's start must call register on this before any context-dependent component is
        // used.
        return contextReference;
    }

    /** The placements of the loaded config. */
    public PlacementsHandler getPlacementsHandler() {
        return placementsHandler;
    }

    /** The mediation config, loaded or not yet. */
    public MediationConfig getMediationConfig() {
        return mediationConfig;
    }

    /** The one executor of the SDK's background work. */
    public ScheduledThreadPoolExecutor getExecutorService() {
        // The first call creates the pool with FyberExecutor.THREAD_COUNT threads.
        return executorService.getValue();
    }

    /** Runs the app's callbacks on the main thread. */
    public MainThreadExecutorService getUiThreadExecutorService() {
        return uiThreadExecutorService.getValue();
    }

    public Utils.ClockHelper getClockHelper() {
        return clockHelper;
    }

    /** The start options: app id, auto-requesting, advertising id, muted ads. */
    public FairBidStartOptions getFairBidStartOptions() {
        return startOptions.getValue();
    }

    /** The user's privacy choices as stored. */
    public PrivacyStore getPrivacyStore() {
        return privacyStore.getValue();
    }

    public TrackingIdsUtils getTrackingIdsUtils() {
        return trackingIdsUtils.getValue();
    }

    public UserSessionTracker getUserSessionTracker() {
        return userSessionTracker;
    }

    /** The device's ids (the advertising id). */
    public IdUtils getIdUtils() {
        return idUtils.getValue();
    }

    public ScreenMetrics getScreenUtils() {
        return screenUtils.getValue();
    }

    /** The app, device and user parameters of requests and events. */
    public RequestParamsProvider getRequestParamsProvider() {
        return requestParamsProvider.getValue();
    }

    /** Makes the events, with the current session. */
    public AnalyticsEvent.AnalyticsEventFactory getEventFactory() {
        return eventFactory.getValue();
    }

    public EventReporter getEventReporter() {
        return eventReporter.getValue();
    }

    /** Holds the events until the start event is answered, then sends them one at a time. */
    public QueuingEventSender getQueuingEventSender() {
        return queuingEventSender.getValue();
    }

    /** Sends the events that the remote analytics settings allow. */
    public AnalyticsEventTracker getAnalyticsEventTracker() {
        return analyticsEventTracker.getValue();
    }

    public SdkStartReporter getSdkStartReporter() {
        return sdkStartReporter.getValue();
    }

    public AnalyticsReporter getAnalyticsReporter() {
        return analyticsReporter.getValue();
    }

    public AutoRequestController getAutoRequestController() {
        return autoRequestController.getValue();
    }

    /** Reports the app's crashes, with what the SDK's and the offer wall's starts told it. */
    public CrashEventReporter getCrashReporter() {
        return crashReporter.getValue();
    }

    public AdapterPool getAdapterPool() {
        return adapterPool;
    }

    /** How each network stands; the adapter pool. */
    public NetworkRegistry getNetworkRegistry() {
        // This is the same object as getAdapterPool, seen as its NetworkRegistry type.
        return adapterPool;
    }

    /** Tells the app's listeners and the events how the mediation and each adapter started. */
    public AdapterStartNotifier getAdapterStartNotifier() {
        return adapterStartNotifier.getValue();
    }

    public MediateEndpointHandler getMediateEndpointHandler() {
        return mediateEndpointHandler.getValue();
    }

    public MediationManager getMediationManager() {
        return mediationManager.getValue();
    }

    /** The app's interstitial, rewarded and banner listeners. */
    public ListenerRegistry getAdListeners() {
        return adListeners;
    }

    public CachedAdEvents getAdLifecycleEvents() {
        return adLifecycleEvents.getValue();
    }

    public DisplayManager getDisplayManager() {
        return displayManager.getValue();
    }

    /** Shows, refreshes, hides and destroys the banners. */
    public BannerController getBannerController() {
        return bannerController.getValue();
    }

    /** The debug options of the mediate answers' headers: debug log, AdMob test device, the Test Suite. */
    public PostMediateActions getPostMediateActions() {
        return postMediateActions.getValue();
    }
}
