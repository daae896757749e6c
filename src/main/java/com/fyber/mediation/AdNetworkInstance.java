package com.fyber.mediation;

import com.fyber.fairbid.mediation.Network;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * How one network stands in the SDK, for reports and the Test Suite: whether the config turns it
 * on, whether its adapter is in the app and its SDK installed, and how its start went.
 */
public final class AdNetworkInstance {

    /** Whether the network's SDK is in the app, read when asked. */
    public static final class Status {
        public final boolean isInstalled;

        public Status(boolean isInstalled) {
            this.isInstalled = isInstalled;
        }
    }

    public final Network network;
    public final String name;
    /** Whether the config names the network. */
    public final boolean isEnabled;
    /** Whether the network's adapter is in the app. */
    public final boolean isAvailable;
    /** Whether the network bids (programmatic). */
    public final boolean hasBidding;
    /** Whether the adapter works without an SDK of its own. */
    public final boolean isHeadless;
    public final String adapterVersion;
    /** Why the adapter did not start; empty when it started or is still starting. */
    public final List<String> initErrors;
    /**
     * Invoked on every isHealthy call, so the install status is read fresh and not kept here.
     */
    public final Function0<Status> lazyStatus;
    private final Boolean started;

    /** started is true when the start worked, false when it failed, null while it runs. */
    public AdNetworkInstance(Network network, String name, boolean isEnabled, boolean isAvailable, boolean hasBidding,
                             boolean isHeadless, String adapterVersion, List<String> initErrors, Function0<Status> lazyStatus,
                             Boolean started) {
        this.network = network;
        this.name = name;
        this.isEnabled = isEnabled;
        this.isAvailable = isAvailable;
        this.hasBidding = hasBidding;
        this.isHeadless = isHeadless;
        this.adapterVersion = adapterVersion;
        this.initErrors = initErrors;
        this.lazyStatus = lazyStatus;
        this.started = started;
    }

    public boolean isStarted() {
        // While the start still runs (null), both isStarted and hasFailed are false.
        return Boolean.TRUE.equals(started);
    }

    public boolean hasFailed() {
        return Boolean.FALSE.equals(started);
    }

    /** Whether the network works: named by the config, its adapter and SDK in the app, started without errors. */
    public boolean isHealthy() {
        // isActive is checked first, so lazyStatus is never invoked for an inactive network. A
        // start still running counts as healthy when there are no errors.
        return isActive() && lazyStatus.invoke().isInstalled && !hasFailed() && initErrors.isEmpty();
    }

    /** Whether the network takes part in the mediation: the config names it and its adapter is in the app. */
    public boolean isActive() {
        return isEnabled && isAvailable;
    }

    /** Whether the Test Suite leaves the network out of its counts: it has no SDK of its own. */
    public boolean isHidden() {
        // The same as isHeadless.
        return isHeadless;
    }
}
