/*
 * Turns debug response headers into actions. HeaderConfig.parse reads them first. applyHeaders
 * then may switch on debug logging, hand one test device id to GAMAdapter, and schedule the test
 * suite on the foreground activity after a delay. The two atomic flags keep the device id and the
 * suite launch to one each per instance. The constructor also registers an EventBus receiver that
 * shows the test suite popup on the foreground activity.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;
import com.fyber.fairbid.sdk.mediation.adapter.gam.GAMAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Applies the debug options found in response headers.
 */
public final class PostMediateActions {

    /**
     * Guards scheduleDebugSuite so at most one launch is scheduled; nothing in this class clears
     * it.
     */
    public final AtomicBoolean scheduled = new AtomicBoolean(false);
    /**
     * Same once-only guard for the test device id.
     */
    public final AtomicBoolean testDevicesSet = new AtomicBoolean(false);

    public final ExecutorService uiExecutor;
    public final ScheduledExecutorService scheduler;
    public final ActivityProvider activityProvider;
    public final TestSuiteLauncher debugSuite;

    public PostMediateActions(MainThreadExecutorService uiExecutor,
                       ScheduledThreadPoolExecutor scheduler,
                       ContextReference activityProvider,
                       TestSuiteLauncher

                               debugSuite) {
        this.uiExecutor = uiExecutor;
        this.scheduler = scheduler;
        this.activityProvider = activityProvider;
        this.debugSuite = debugSuite;
        // The adapters' start publishes the mediation analysis: the popup tells of its issues.
        debugSuite.receiverCallback = message -> {
            // The popup needs the current foreground activity and is skipped without one. The
            // receiver returns true either way.
            Activity activity = activityProvider.getForegroundActivity();
            if (activity != null) {
                debugSuite.showPopupIfNeeded(activity, ServiceLocator.INSTANCE.getMediationConfig());
            }
            return true;
        };
        EventBus.registerReceiver(1, debugSuite.receiverCallback);
    }


    private void launchDebugSuite(Activity activity, TestSuiteOpeningMethod method) {
        TestSuiteLauncher.openTestSuite(activity, method);
    }

    private void postDebugSuite(Activity activity, TestSuiteOpeningMethod method) {
        // Moves the launch from the scheduler thread to uiExecutor.
        uiExecutor.execute(() -> launchDebugSuite(activity, method));
    }

    public final void scheduleDebugSuite(int seconds, TestSuiteOpeningMethod method) {
        // The activity is captured when scheduling, not when the delay ends. It is checked before
        // the flag, so with no foreground activity the flag stays false and a later call can still
        // schedule.
        Activity activity = activityProvider.getForegroundActivity();

        if (activity != null && scheduled.compareAndSet(false, true)) {
            scheduler.schedule(
                    () -> postDebugSuite(activity, method), seconds, TimeUnit.SECONDS
            );
        }
    }

    public final void applyHeaders(Map<String, List<String>> headers) {
        try {
            // Null or empty headers give DEFAULT, which turns nothing on.
            HeaderConfig config = HeaderConfig.parse(headers);

            // Logging is switched on by the header or by a verbose FairBid log tag. This method
            // never switches it off.
            if (config.debugLogging || Log.isLoggable("FairBid", Log.VERBOSE)) {
                Logger.setDebugLogging(true);
                DebugMode.enabled = true;
            }
            // Only the first non-null id is passed on; later responses with the header are
            // ignored.
            if (config.admobTestDeviceId != null
                    && testDevicesSet.compareAndSet(false, true)) {
                String admobTestDeviceId = config.admobTestDeviceId;
                GAMAdapter.Companion.addTestDeviceId(admobTestDeviceId);
            }
            // A negative delay becomes 5 seconds. For example, a header value of "abc" leaves -1
            // and gives 5, while "10" gives 10.
            if (config.hasSuiteDelay) {
                int suiteDelaySeconds = config.suiteDelaySeconds;
                scheduleDebugSuite(
                        suiteDelaySeconds >= 0 ? suiteDelaySeconds
                                : 5,
                        TestSuiteOpeningMethod.DEBUG_HEADERS
                );
            } else if (Log.isLoggable("FairBidTestSuite", Log.VERBOSE)) {
                int suiteDelaySeconds = config.suiteDelaySeconds;
                scheduleDebugSuite(
                        suiteDelaySeconds >= 0 ? suiteDelaySeconds
                                : 5,
                        TestSuiteOpeningMethod.ADB_SETPROP
                );
            }

        } catch (Exception e) {
            Logger.debug("Exception in PostMediateActions", e);
        }
    }

    /**
     * Parsed debug options; DEFAULT stands for no headers at all.
     */
    public static final class HeaderConfig {

        public static final HeaderConfig DEFAULT = new HeaderConfig(false, false, -1, null);

        public final boolean debugLogging;
        public final boolean hasSuiteDelay;
        public final int suiteDelaySeconds;
        public final String admobTestDeviceId;

        public HeaderConfig(boolean debugLogging,
                     boolean hasSuiteDelay,
                     int suiteDelaySeconds,
                     String admobTestDeviceId) {
            this.debugLogging = debugLogging;
            this.hasSuiteDelay = hasSuiteDelay;
            this.suiteDelaySeconds = suiteDelaySeconds;
            this.admobTestDeviceId = admobTestDeviceId;
        }

        public static HeaderConfig parse(Map<String, List<String>> headers) {
            if (headers == null || headers.isEmpty()) {
                return DEFAULT;
            }

            // Only the key's presence counts; its values are ignored.
            boolean debugLogging = headers.containsKey("debugLogging");

            // Set whenever the key exists, even if its value fails to parse and suiteDelaySeconds
            // stays -1.
            boolean hasSuiteDelay = headers.containsKey("showMediationDebugSuiteDelay");
            int suiteDelaySeconds = -1;
            List<String> delayHeader = headers.get("showMediationDebugSuiteDelay");
            if (delayHeader != null && !delayHeader.isEmpty()) {
                try {
                    // Only the first value is read.
                    suiteDelaySeconds = Integer.parseInt(delayHeader.get(0));
                    Logger.debug(
                            "showMediationDebugSuiteDelay header found, delaying " +
                                    "debug suite by " + suiteDelaySeconds + " seconds"
                    );
                } catch (NumberFormatException e) {
                    Logger.debug("Invalid value for showMediationDebugSuiteDelay: " +
                            TextUtils.join(";", delayHeader)
                    );
                }
            }

            String admobTestDeviceId = null;
            List<String> admobTestDeviceIdHeader = headers.get("admobTestDeviceIds");
            if (admobTestDeviceIdHeader != null && !admobTestDeviceIdHeader.isEmpty()) {
                // Only the first value is used, though the header name is plural.
                admobTestDeviceId = admobTestDeviceIdHeader.get(0);
                Logger.debug("admobTestDeviceIds header found, adding test devices id for AdMob - "
                        + admobTestDeviceId);
            }

            return new HeaderConfig(
                    debugLogging, hasSuiteDelay, suiteDelaySeconds, admobTestDeviceId
            );
        }
    }
}
