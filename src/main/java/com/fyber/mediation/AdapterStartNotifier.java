/*
 * Passes mediation and adapter start outcomes to the app's listeners, always by submitting the
 * callback to mainThreadExecutor rather than calling it on the reporting thread. The adapter-level
 * methods first track an analytics event through reporter, then notify the per-network listener
 * unless the network is the marketplace one. One FairBidListener is stored through a Kotlin
 * observable delegate whose afterChange copies it into mediationListener, so a single
 * setFairBidListener call feeds both the whole-mediation callbacks and the per-network ones. A
 * mediation failure is passed on at most once, guarded by an atomic flag, while start notices have
 * no such limit.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.FairBidListener;
import com.fyber.fairbid.ads.mediation.MediatedNetwork;
import com.fyber.fairbid.ads.mediation.MediatedNetworkKt;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class AdapterStartNotifier {

    public final AnalyticsReporter reporter;
    public final MainThreadExecutorService mainThreadExecutor;
    public final ListenerObserver listenerDelegate;
    /**
     * Mirror of the delegated FairBid listener, written only by ListenerObserver.afterChange; the
     * per-adapter methods read this field directly.
     */
    public MediationStartedListener mediationListener;

    /**
     * Set by the first onMediationFailed call and never cleared here, so every later failure is
     * dropped for the life of this object.
     */
    public final AtomicBoolean failureReported;

    public AdapterStartNotifier(final MainThreadExecutorService mainThreadExecutorService, final AnalyticsReporter reporter) {
        Intrinsics.checkNotNullParameter(mainThreadExecutorService, "mainThreadExecutorService");
        Intrinsics.checkNotNullParameter(reporter, "reporter");

        this.mainThreadExecutor = mainThreadExecutorService;
        this.reporter = reporter;
        this.failureReported = new AtomicBoolean(false);
        this.listenerDelegate = new ListenerObserver();
    }

    /**
     * Single property reference passed at index 0 to the delegate's getValue and setValue, which
     * hands it on to afterChange.
     */
    public static final KProperty<?>[] listenerProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdapterStartNotifier.class, "fairBidListener", "getFairBidListener()Lcom/fyber/fairbid/ads/FairBidListener;", 0))
    };

    // Keeps the mediation-started listener in step with the FairBid listener.
    private final class ListenerObserver extends ObservableProperty<FairBidListener> {

        /**
         * Starts at null, so until setFairBidListener is called every callback below finds no
         * listener and is skipped.
         */
        ListenerObserver() {
            super(null);
        }

        @Override
        public final void afterChange(final KProperty<?> property, final FairBidListener oldValue, final FairBidListener newValue) {
            Intrinsics.checkNotNullParameter(property, "property");
            // A FairBidListener is stored in a MediationStartedListener field, so setting or
            // clearing the FairBid listener also sets or clears the per-network listener.
            AdapterStartNotifier.this.mediationListener = newValue;
        }
    }

    public final FairBidListener getFairBidListener() {
        return (FairBidListener) listenerDelegate.getValue(this, listenerProperties[0]);
    }

    public final void setFairBidListener(FairBidListener listener) {
        listenerDelegate.setValue(this, listenerProperties[0], listener);
    }

    public final void onMediationStarted() {

        // The listener is read now and captured by the lambda, so replacing it before the main
        // thread runs the task does not redirect this notice.
        final FairBidListener listener = (FairBidListener) listenerDelegate.getValue(this, listenerProperties[0]);
        if (listener != null) {
            mainThreadExecutor.submit(
                    () -> notifyMediationStarted(listener),
                    true);
        }
    }

    public final void onMediationFailed(final int code, final String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");

        // compareAndSet lets only the first caller through, even under concurrent calls; the flag
        // is taken even when no listener is set, so a failure reported before setFairBidListener
        // uses up the single report.
        if (failureReported.compareAndSet(false, true)) {

            final FairBidListener listener = (FairBidListener) listenerDelegate.getValue(this, listenerProperties[0]);
            if (listener != null) {
                mainThreadExecutor.submit(
                        () -> notifyMediationFailed(listener, errorMessage, code),
                        true);
            }
        }
    }

    public final void onAdapterStarted(final NetworkAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");

        final String canonicalName = adapter.getCanonicalName();
        final AnalyticsEvent event = reporter.eventFactory.createEvent(AnalyticsEventType.ADAPTER_START_SUCCESS);
        // Analytics uses the adapter's canonical name, while the listener later receives its
        // marketing name.
        event.adSource = new NetworkNameParams(canonicalName);
        reporter.blockingEventSender.trackEvent(event, false);

        final String networkName = adapter.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(networkName, "adapter.canonicalName");

        // Case-insensitive: a canonical name equal to the marketplace one in any letter case is
        // tracked but never reported to the listener.
        if (!StringsKt.equals(Network.FYBERMARKETPLACE.getCanonicalName(), networkName, true)) {
            final MediationStartedListener listener = mediationListener;
            if (listener != null) {
                mainThreadExecutor.submit(
                        () -> notifyNetworkStarted(listener, adapter),
                        true);
            }
        }
    }

    public final void onAdapterStartFailed(final NetworkAdapter adapter, final AdapterState reason) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(reason, "reason");

        final String canonicalName = adapter.getCanonicalName();
        final AnalyticsEvent event = reporter.eventFactory.createEvent(AnalyticsEventType.ADAPTER_START_FAILURE);
        // The reason's description is stored under error_message, the same key onAdapterNotFound
        // fills.
        event.customParams.put("error_message", reason.description);
        event.adSource = new NetworkNameParams(canonicalName);
        reporter.blockingEventSender.trackEvent(event, false);

        final String networkName = adapter.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(networkName, "adapter.canonicalName");

        if (!StringsKt.equals(Network.FYBERMARKETPLACE.getCanonicalName(), networkName, true)) {
            final MediationStartedListener listener = mediationListener;
            if (listener != null) {
                // Version is resolved now on the calling thread and left null for adapters that
                // are not on board; the success path instead reads it inside the callback.
                final String networkVersion = adapter.isOnBoard() ? adapter.getMarketingVersion() : null;
                mainThreadExecutor.submit(
                        () -> notifyNetworkFailed(listener, adapter, networkVersion, reason),
                        true);
            }
        }
    }

    /**
     * Used when no adapter exists for the name, so the raw string serves both as the analytics ad
     * source and in the marketplace check.
     */
    public final void onAdapterNotFound(final String network) {
        Intrinsics.checkNotNullParameter(network, "network");

        final AdapterState reason = AdapterState.ADAPTER_NOT_FOUND;

        final AnalyticsEvent event = reporter.eventFactory.createEvent(AnalyticsEventType.ADAPTER_START_FAILURE);
        // Fixed text here, whereas the listener gets ADAPTER_NOT_FOUND's description, so the two
        // messages can differ.
        event.customParams.put("error_message", "Adapter not found");
        event.adSource = new NetworkNameParams(network);
        reporter.blockingEventSender.trackEvent(event, false);

        if (!StringsKt.equals(Network.FYBERMARKETPLACE.getCanonicalName(), network, true)) {
            final MediationStartedListener listener = mediationListener;
            if (listener != null) {
                mainThreadExecutor.submit(
                        () -> notifyUnknownNetworkFailed(listener, network, reason),
                        true);
            }
        }
    }

    /**
     * The static helpers below are the bodies run on the main thread; the null-check labels name
     * the captured values they receive.
     */
    public static final void notifyMediationStarted(final FairBidListener listener) {
        Intrinsics.checkNotNullParameter(listener, "$it");

        listener.mediationStarted();
    }

    public static final void notifyMediationFailed(final FairBidListener listener, final String errorMessage, final int code) {
        Intrinsics.checkNotNullParameter(listener, "$it");
        Intrinsics.checkNotNullParameter(errorMessage, "$errorMessage");

        listener.mediationFailedToStart(errorMessage, code);
    }

    public static final void notifyNetworkStarted(final MediationStartedListener listener, final NetworkAdapter adapter) {
        Intrinsics.checkNotNullParameter(listener, "$it");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");

        final String networkId = adapter.getMarketingName();
        Intrinsics.checkNotNullExpressionValue(networkId, "adapter.marketingName");

        final String networkVersion = adapter.getMarketingVersion();

        listener.onNetworkStarted(new MediatedNetwork(networkId, networkVersion));
    }

    public static final void notifyNetworkFailed(
            final MediationStartedListener listener,
            final NetworkAdapter adapter,
            final String networkVersion,
            final AdapterState reason) {
        Intrinsics.checkNotNullParameter(listener, "$it");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(reason, "$reason");

        final String networkId = adapter.getMarketingName();
        Intrinsics.checkNotNullExpressionValue(networkId, "adapter.marketingName");
        final String errorMessage = reason.description;
        Intrinsics.checkNotNullExpressionValue(errorMessage, "reason.description");

        // networkVersion comes precomputed from onAdapterStartFailed and may be null.
        listener.onNetworkFailedToStart(new MediatedNetwork(networkId, networkVersion), errorMessage);
    }

    public static final void notifyUnknownNetworkFailed(final MediationStartedListener listener, final String networkName, final AdapterState reason) {
        Intrinsics.checkNotNullParameter(listener, "$it");
        Intrinsics.checkNotNullParameter(networkName, "$network");
        Intrinsics.checkNotNullParameter(reason, "$reason");

        // No adapter is available, so the identifier comes from passing the raw name through
        // renamedNetworks, and the version is null.
        final String networkId = MediatedNetworkKt.renamedNetworks(networkName);
        final String errorMessage = reason.description;
        Intrinsics.checkNotNullExpressionValue(errorMessage, "reason.description");

        listener.onNetworkFailedToStart(new MediatedNetwork(networkId, null), errorMessage);
    }
}
