package com.fyber;

import android.app.Activity;

import com.fyber.fairbid.ads.FairBidListener;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;
import com.fyber.fairbid.internal.FairBidState;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.user.UserInfo;
import com.fyber.mediation.FallbackInstallReporter;
import com.fyber.mediation.FairBidStartOptions;
import com.fyber.mediation.SdkConfig;

/**
 * The SDK's public start: {@code Sdk.configureForAppId(appId)}, then the options, then
 * {@link #start(Activity)}. The SDK starts once per process; a later start does nothing.
 */
public final class Sdk {
    public static final String SDK_VERSION = "3.43.0";

    private static volatile String apiKey;

    private final String appId;
    private boolean autoRequesting = true;
    private boolean debugLogging;
    private boolean advertisingIdDisabled;
    private boolean muted;
    private FairBidListener fairBidListener;
    private MediationStartedListener mediationStartedListener;

    private Sdk(String appId) {
        this.appId = appId;
    }

    /** A start for the app id that the mediation config is kept under. */
    public static Sdk configureForAppId(String appId) {
        return new Sdk(appId);
    }

    /** Requests are made only when the app asks, not again after each show. */
    public Sdk disableAutoRequesting() {
        autoRequesting = false;
        return this;
    }

    /** Hears whether the mediation started, and how each network started. */
    public Sdk withFairBidListener(FairBidListener listener) {
        fairBidListener = listener;
        return this;
    }

    /** Hears how each network started, in place of the FairBid listener for these calls. */
    public Sdk withMediationStartedListener(MediationStartedListener listener) {
        mediationStartedListener = listener;
        return this;
    }

    /** Writes the SDK's debug log. */
    public Sdk enableLogs() {
        debugLogging = true;
        return this;
    }

    /** Neither requests nor events carry the advertising id (for a restricted user). */
    public Sdk disableAdvertisingId() {
        advertisingIdDisabled = true;
        return this;
    }

    /** Whether the networks' ads play without sound. */
    public Sdk setMuted(boolean mute) {
        muted = mute;
        return this;
    }

    /**
     * Starts the SDK with the activity: builds the services, reports the start, asks for the
     * mediation config and reports the install. False when the SDK has started before, or the app
     * id is empty.
     */
    public boolean start(Activity activity) {
        // A null or blank app id returns here, before any shared state is touched, so a later call
        // with a valid id can still start.
        if (appId == null || appId.trim().isEmpty()) {
            Logger.error("Sdk - an app id is needed to start");
            return false;
        }
        ServiceLocator services = ServiceLocator.INSTANCE;
        FairBidState state = services.fairBidState.getValue();
        // When this is false an earlier start got here first, and this start changes nothing, not
        // even the listeners or options it was given.
        if (!state.beginStart()) {
            Logger.info("Sdk - already started");
            return false;
        }
        if (debugLogging) {
            Logger.setDebugLogging(true);
        }
        // Set only after the once-only check, so getApiKey stays null until a start has passed it.
        apiKey = appId;
        services.getContextReference().register(activity, activity);
        FairBidStartOptions startOptions = services.getFairBidStartOptions();
        startOptions.appId = appId;
        startOptions.autoRequestingEnabled.set(autoRequesting);
        startOptions.advertisingIdEnabled = !advertisingIdDisabled;
        // The muted option is a Kotlin delegated property, so from Java it is set through its
        // delegate, given its owner and its property entry.
        startOptions.muted.setValue(startOptions, FairBidStartOptions.delegatedProperties[0], muted);
        // Set even when null, which clears an earlier listener; the mediation listener below
        // replaces the current one only when one was given.
        services.getAdapterStartNotifier().setFairBidListener(fairBidListener);
        if (mediationStartedListener != null) {
            services.getAdapterStartNotifier().mediationListener = mediationStartedListener;
        }
        // The crash reporter gets the options, the request parameters and the install metrics
        // before the mediation is started.
        services.getCrashReporter().setFairBidStartOptions(startOptions);
        services.getCrashReporter().setFairBidHandler(services.getRequestParamsProvider());
        services.getCrashReporter().setInstallMetrics(services.installMetrics.getValue());
        services.getMediationManager().start();
        SdkHolder.getInstance().sdkConfig = new SdkConfig(new SdkConfig.Builder(appId).withUserId(UserInfo.getUserId()));
        new FallbackInstallReporter(appId).report(activity);
        // Reached only when every step above has returned; an exception leaves the state as
        // beginStart left it.
        state.setStarted();
        return true;
    }

    /** Whether the SDK started (or is starting). */
    public static boolean isStarted() {
        return ServiceLocator.INSTANCE.fairBidState.getValue().isFairBidSdkStartedOrStarting();
    }

    /** Whether the SDK started and its mediation config is loaded. */
    public static boolean isInitialized() {
        // Both must hold: a started SDK whose mediation config is not yet loaded is not
        // initialized.
        return isStarted() && ServiceLocator.INSTANCE.getMediationConfig().isLoaded();
    }

    /** The app id the SDK started with, or null. */
    public static String getApiKey() {
        return apiKey;
    }

    /** The version of the SDK's plugin for the app's framework, or null for a native app. */
    public static String getFairbidSdkPluginVersion() {
        return Framework.pluginVersion;
    }

    /**
     * The app's framework with the SDK plugin's version for it, "native" for a native app; empty
     * when a framework's plugin version is missing.
     */
    public static String getPluginInfo() {
        String framework = Framework.framework;
        if (framework == null) {
            return "native";
        }
        String pluginVersion = Framework.pluginVersion;
        // Example: framework "X" with plugin version "1.0" gives "X 1.0"; a null or empty version
        // gives "" rather than the framework alone.
        return pluginVersion == null || pluginVersion.isEmpty() ? "" : framework + " " + pluginVersion;
    }

    /** The Android Gradle plugin's version when its version class is in the app, else null. */
    public static String getAgpVersion() {
        // The class and field are named as strings, so the app need not contain the class; null is
        // the default passed for when the value cannot be read.
        return Utils.getValueWithoutInlining("com.android.Version", "ANDROID_GRADLE_PLUGIN_VERSION", null);
    }
}
