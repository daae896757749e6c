/*
 * Builds the SDK start and start-failure analytics events and sends them with retries. Each report
 * method fills the common custom params on the caller's thread, then hands the event to the io
 * executor. There, onStartSuccess or onStartFailure adds system params, framework and offerwall
 * info and wraps the send in a PauseAwareRunnable driven by a BackoffRetryTask. That task is added
 * to a response handler's listeners before it starts. Success reports share
 * startEventResponseHandler, while each failure report gets its own EventResponseHandler built
 * from the event id.
 */
package com.fyber.mediation;

import android.text.TextUtils;

import com.fyber.Sdk;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.ServiceLocator;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Class responsible for reporting sdk start api events
 */
public final class SdkStartReporter {
    /**
     * Runs the second phase of every report and is passed to each BackoffRetryTask as its
     * scheduler.
     */
    public final ScheduledExecutorService ioExecutorService;
    public final AdEventSource systemParamsProvider;
    public final PauseAwareRunnable.Factory foregroundRunnableFactory;
    public final EventReporter eventSender;
    public final CooldownTimer dataHolder;
    public final AdvertisingIdPolicy startOptions;
    public final AnalyticsEvent.AnalyticsEventFactory eventFactory;
    public final SdkProduct module;
    /**
     * Shared by every success report, each of which adds its own retry task to this handler's
     * listeners. Failure reports never use it.
     */
    public final StartEventResponseHandler startEventResponseHandler;

    /**
     * All nine dependencies are required, and a null argument throws here rather than later on an
     * io thread.
     */
    public SdkStartReporter(SdkProduct module, AnalyticsEvent.AnalyticsEventFactory eventFactory, ScheduledThreadPoolExecutor ioExecutorService, EventReporter eventSender, StartEventResponseHandler startEventResponseHandler, AdEventSource systemParamsProvider, PauseAwareRunnable.Factory foregroundRunnableFactory, CooldownTimer dataHolder, AdvertisingIdPolicy startOptions) {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(eventFactory, "eventFactory");
        Intrinsics.checkNotNullParameter(ioExecutorService, "ioExecutorService");
        Intrinsics.checkNotNullParameter(eventSender, "eventSender");
        Intrinsics.checkNotNullParameter(startEventResponseHandler, "startEventResponseHandler");
        Intrinsics.checkNotNullParameter(systemParamsProvider, "systemParamsProvider");
        Intrinsics.checkNotNullParameter(foregroundRunnableFactory, "foregroundRunnableFactory");
        Intrinsics.checkNotNullParameter(dataHolder, "dataHolder");
        Intrinsics.checkNotNullParameter(startOptions, "startOptions");

        this.module = module;
        this.eventFactory = eventFactory;
        this.ioExecutorService = ioExecutorService;
        this.eventSender = eventSender;
        this.startEventResponseHandler = startEventResponseHandler;
        this.systemParamsProvider = systemParamsProvider;
        this.foregroundRunnableFactory = foregroundRunnableFactory;
        this.dataHolder = dataHolder;
        this.startOptions = startOptions;
    }

    /**
     * Call to report the SDK init system API
     */
    public final void reportStart() {
        // The params added in this method are read now, on the caller's thread. System params,
        // framework info and offerwall info are added later, on the io executor.
        final AnalyticsEvent event = eventFactory.createEvent(AnalyticsEventType.SDK_START);
        String pluginVersion = Sdk.getFairbidSdkPluginVersion();
        Intrinsics.checkNotNullParameter(event, "<this>");
        Intrinsics.checkNotNullParameter("fairbid_sdk_plugin_version", "key");
        event.customParams.put("fairbid_sdk_plugin_version", pluginVersion);
        Intrinsics.checkNotNullParameter(event, "<this>");
        String agpVersion = Sdk.getAgpVersion();
        Intrinsics.checkNotNullParameter(event, "<this>");
        Intrinsics.checkNotNullParameter("agp_version", "key");
        event.customParams.put("agp_version", agpVersion);
        CooldownTimer dataHolder = this.dataHolder;
        Intrinsics.checkNotNullParameter(event, "<this>");
        Intrinsics.checkNotNullParameter(dataHolder, "dataHolder");
        // The "soomla_integrated" value is taken from dataHolder.isSoomlaIntegrated() and is captured when
        // the start is reported, not when the event is sent.
        Boolean soomlaIntegrated = dataHolder.isSoomlaIntegrated();
        Intrinsics.checkNotNullParameter("soomla_integrated", "key");
        event.customParams.put("soomla_integrated", soomlaIntegrated);
        AdvertisingIdPolicy startOptions = this.startOptions;
        Intrinsics.checkNotNullParameter(event, "<this>");
        Intrinsics.checkNotNullParameter(startOptions, "startOptions");
        Boolean adv_id_disabled = startOptions.isAdvertisingIdDisabled();
        Intrinsics.checkNotNullParameter("advertising_id_disabled", "key");
        event.customParams.put("advertising_id_disabled", adv_id_disabled);
        // Returns as soon as the task is queued; reportStart itself never sends the event.
        ioExecutorService.execute(() -> onStartSuccess(event, this));
    }

    /**
     * Call to report the SDK init failure system API with
     * appropriate error info
     *
     * @param statusCode the status code to report
     * @param responseBody the error message, reported only when not empty
     */
    public final void reportStartFailure(final int statusCode, final String responseBody) {
        // Repeats the preamble of reportStart with a different event type. The status code and
        // body are only carried along and are written to the event on the io thread.
        final AnalyticsEvent event = eventFactory.createEvent(AnalyticsEventType.SDK_START_FAIL);
        String pluginVersion = Sdk.getFairbidSdkPluginVersion();
        Intrinsics.checkNotNullParameter(event, "<this>");
        Intrinsics.checkNotNullParameter("fairbid_sdk_plugin_version", "key");
        event.customParams.put("fairbid_sdk_plugin_version", pluginVersion);
        Intrinsics.checkNotNullParameter(event, "<this>");
        String agpVersion = Sdk.getAgpVersion();
        Intrinsics.checkNotNullParameter(event, "<this>");
        Intrinsics.checkNotNullParameter("agp_version", "key");
        event.customParams.put("agp_version", agpVersion);
        CooldownTimer dataHolder = this.dataHolder;
        Intrinsics.checkNotNullParameter(event, "<this>");
        Intrinsics.checkNotNullParameter(dataHolder, "dataHolder");
        Boolean soomlaIntegrated = dataHolder.isSoomlaIntegrated();
        Intrinsics.checkNotNullParameter("soomla_integrated", "key");
        event.customParams.put("soomla_integrated", soomlaIntegrated);
        AdvertisingIdPolicy startOptions = this.startOptions;
        Intrinsics.checkNotNullParameter(event, "<this>");
        Intrinsics.checkNotNullParameter(startOptions, "startOptions");
        Boolean adv_id_disabled = startOptions.isAdvertisingIdDisabled();
        Intrinsics.checkNotNullParameter("advertising_id_disabled", "key");
        event.customParams.put("advertising_id_disabled", adv_id_disabled);
        // Both arguments are captured unchanged. An empty or null responseBody is filtered out
        // only inside onStartFailure.
        ioExecutorService.execute(() -> onStartFailure(event, this, statusCode, responseBody));
    }

    /**
     * The body of the retried runnable for success reports. It sends through the shared handler,
     * the same one the retry task was registered on.
     */
    public static final void sendStartEvent(SdkStartReporter reporter, AnalyticsEvent event) {
        Intrinsics.checkNotNullParameter(reporter, "this$0");
        Intrinsics.checkNotNullParameter(event, "$this_apply");

        reporter.eventSender.sendEvent(event, reporter.startEventResponseHandler);
    }

    /**
     * The body of the retried runnable for failure reports. It sends through the handler that was
     * made for this one event.
     */
    public static final void sendStartEventWithHandler(SdkStartReporter reporter, AnalyticsEvent event, EventResponseHandler responseHandler) {
        Intrinsics.checkNotNullParameter(reporter, "this$0");
        Intrinsics.checkNotNullParameter(event, "$this_apply");
        Intrinsics.checkNotNullParameter(responseHandler, "$responseHandler");

        reporter.eventSender.sendEvent(event, responseHandler);
    }

    /**
     * Runs on the io executor and completes the event before starting its retried send.
     */
    public static final void onStartSuccess(AnalyticsEvent event, SdkStartReporter reporter) {
        Intrinsics.checkNotNullParameter(event, "$this_apply");
        Intrinsics.checkNotNullParameter(reporter, "this$0");

        // add the system params current at the time of reporting
        Map map = reporter.systemParamsProvider.getParams();
        // A null params map is skipped and is not an error; the event is then sent without system
        // params.
        if (map != null) {
            event.customParams.putAll(map);
        } else {
            event.getClass();
        }

        // framework info is only attached for plugin frameworks, not for native integrations
        String framework = Framework.framework;
        // This is a value comparison, so a "native" string built at runtime is also equal here
        // and does not reach the lookup below.
        if (framework != null && !"native".equals(framework)) {
            // Any non-null name other than "native" must be a key of byName. An unknown name
            // throws IllegalArgumentException inside the executor task, and this report's event is
            // then never sent.
            FrameworkInfo.Type frameworkSdk = FrameworkInfo.Type.byName.get(framework);
            if (frameworkSdk == null) {
                throw new IllegalArgumentException(framework);
            }
            String frameworkVersion = Framework.frameworkVersion;
            String pluginVersion = Framework.pluginVersion;
            // A missing plugin version is reported as "unknown", while frameworkVersion is passed
            // on as it is, even when null.
            String pluginVersionOrUnknown = pluginVersion == null ? "unknown" : pluginVersion;
            event.frameworkInfo = new FrameworkInfo(frameworkSdk, frameworkVersion, pluginVersionOrUnknown);
        }

        // Offerwall install info is attached only for the FAIRBID module, read through
        // ServiceLocator while the event is prepared.
        if (reporter.module == SdkProduct.FAIRBID) {
            ServiceLocator locator = ServiceLocator.INSTANCE;
            InstallMetrics installMetrics = ServiceLocator.INSTANCE.installMetrics.getValue();
            event.offerWallInfo = installMetrics.getInfo();
        }

        PauseAwareRunnable.Factory settings = reporter.foregroundRunnableFactory;
        // The send is wrapped in layers. The plain runnable goes inside a PauseAwareRunnable built
        // from the factory's background signal and executor, which in turn goes inside a
        // BackoffRetryTask scheduled on the io executor.
        Runnable runnable = () -> sendStartEvent(reporter, event);
        settings.getClass();
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        BackgroundSignal threadConfig = settings.activityProvider.getBackgroundSignal();
        ExecutorService executor = settings.executor;
        PauseAwareRunnable pauseAwareRunnable = new PauseAwareRunnable(runnable, threadConfig, executor);
        ScheduledExecutorService scheduler = reporter.ioExecutorService;
        NoOpSuccessCallback onSuccess = NoOpSuccessCallback.INSTANCE;
        BackoffRetryTask retryTask = new BackoffRetryTask(pauseAwareRunnable, scheduler, onSuccess);
        ResponseHandlerBase responseHandler = reporter.startEventResponseHandler;
        responseHandler.getClass();
        Intrinsics.checkNotNullParameter(retryTask, "callback");
        // The task is registered on the handler before start() is called, so a response to the
        // very first attempt can already reach it.
        responseHandler.listeners.add(retryTask);
        retryTask.start();
    }

    /**
     * Does the same preparation as onStartSuccess, plus the status code and an optional error
     * message. It also uses a fresh response handler instead of the shared one.
     */
    public static final void onStartFailure(AnalyticsEvent event, SdkStartReporter reporter, int statusCode, String responseBody) {
        Intrinsics.checkNotNullParameter(event, "$this_apply");
        Intrinsics.checkNotNullParameter(reporter, "this$0");

        // add the system params current at the time of reporting
        Map map = reporter.systemParamsProvider.getParams();
        if (map != null) {
            event.customParams.putAll(map);
        } else {
            event.getClass();
        }

        // framework info is only attached for plugin frameworks, not for native integrations
        String framework = Framework.framework;
        if (framework != null && !"native".equals(framework)) {
            FrameworkInfo.Type frameworkSdk = FrameworkInfo.Type.byName.get(framework);
            if (frameworkSdk == null) {
                throw new IllegalArgumentException(framework);
            }
            String frameworkVersion = Framework.frameworkVersion;
            String pluginVersion = Framework.pluginVersion;
            String pluginVersionOrUnknown = pluginVersion == null ? "unknown" : pluginVersion;
            event.frameworkInfo = new FrameworkInfo(frameworkSdk, frameworkVersion, pluginVersionOrUnknown);
        }

        // Boxed so it can be stored as a map value; a statusCode of 503, for example, is stored as
        // Integer 503.
        Integer code = statusCode;
        Intrinsics.checkNotNullParameter("status_code", "key");
        event.customParams.put("status_code", code);

        // TextUtils.isEmpty is true for both null and "". A responseBody of "" or null therefore
        // adds no error_message key, while "timeout" adds it.
        if (!TextUtils.isEmpty(responseBody)) {
            String str = responseBody;
            Intrinsics.checkNotNullParameter("error_message", "key");
            event.customParams.put("error_message", str);
        }

        if (reporter.module == SdkProduct.FAIRBID) {
            ServiceLocator locator = ServiceLocator.INSTANCE;
            InstallMetrics installMetrics = ServiceLocator.INSTANCE.installMetrics.getValue();
            event.offerWallInfo = installMetrics.getInfo();
        }

        int trackingId = event.sessionData.eventId;
        // A handler made for this event alone and built from its session eventId. Only this
        // event's retry task is ever added to its listeners.
        EventResponseHandler responseHandler = new EventResponseHandler(trackingId);

        PauseAwareRunnable.Factory settings = reporter.foregroundRunnableFactory;
        Runnable runnable = () -> sendStartEventWithHandler(reporter, event, responseHandler);
        settings.getClass();
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        BackgroundSignal threadConfig = settings.activityProvider.getBackgroundSignal();
        ExecutorService executor = settings.executor;
        PauseAwareRunnable pauseAwareRunnable = new PauseAwareRunnable(runnable, threadConfig, executor);
        ScheduledExecutorService scheduler = reporter.ioExecutorService;
        NoOpFailureCallback onFailure = NoOpFailureCallback.INSTANCE;
        // NoOpFailureCallback takes the place that NoOpSuccessCallback fills in onStartSuccess.
        // Both do nothing and return Unit, so the retry setup is the same in both paths.
        BackoffRetryTask retryTask = new BackoffRetryTask(pauseAwareRunnable, scheduler, onFailure);
        Intrinsics.checkNotNullParameter(retryTask, "callback");
        responseHandler.listeners.add(retryTask);
        retryTask.start();
    }
}
