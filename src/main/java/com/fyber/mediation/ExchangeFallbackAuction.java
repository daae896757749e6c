/*
 * Runs a fallback auction against the exchange for one placement and, on demand, loads the winning
 * response, tracking progress in a state machine. startFallbackAuction must come first: it sends
 * the auction, which completes the shared future, and the result moves the state to FILL or
 * NO_FILL. loadFallback acts only in FILL. It marks LOADING and processes the stored DTX response,
 * ending in LOADED or NOT_LOADED, while an expiration timer on a filled response can move it to
 * EXPIRED. Every state write goes through StateObservable, which rejects transitions the current
 * state does not allow and notifies the registered listeners.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.ResultUtils;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.ConfigurationHelper;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class ExchangeFallbackAuction implements ExchangeFallback {

    // Property reference backing the delegated "state" property
    public static final KProperty<?>[] $$delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(ExchangeFallbackAuction.class, "state",
            "getState()Lcom/fyber/fairbid/internal/fallback/ExchangeFallback$State;", 0))};

    public final Placement placement;
    public final MediationSettings adUnit;
    public final MediationConfig mediationConfig;
    public final MediationRequest originalMediationRequest;
    public final Utils.ClockHelper clockHelper;
    public final AnalyticsReporter analyticsReporter;
    public final AdapterPool adapterPool;
    public final ScheduledExecutorService executorService;
    public final IdUtils idUtils;
    public final TrackingIdsUtils trackingIDsUtils;
    public final PrivacyStore privacyStore;
    public final ScreenMetrics screenUtils;
    public final UserSessionTracker userSessionTracker;
    public final FetchResult.Factory fetchResultFactory;
    public final ExpirationManager expirationManager;

    /**
     * Registered state listeners. StateObservable iterates over a copy of this list on each
     * allowed transition, and removeListener takes entries out of it.
     */
    public final ArrayList listeners;
    /**
     * Holds the current state, starting at INITIALIZED, and vets every change made through
     * setState.
     */
    public final StateObservable stateObservable;
    /**
     * A new MediationRequest built from the original and used for the fallback auction request.
     * The original itself is passed only into the waterfall audit result.
     */
    public final MediationRequest requestCopy;
    /**
     * Created empty here and handed to AuctionRequest in startFallbackAuction. getDtxResponse and
     * getPrice read whatever response it ends up holding.
     */
    public final SettableFuture<AuctionResponse> future;

    /**
     * Each of the fifteen dependencies is null-checked through the Kotlin intrinsics, then the
     * per-instance state is built: an empty listener list, the state holder and an unset result
     * future.
     */
    public ExchangeFallbackAuction(Placement placement, MediationSettings adUnit, MediationConfig mediationConfig, MediationRequest originalMediationRequest, Utils.ClockHelper clockHelper, AnalyticsReporter analyticsReporter, AdapterPool adapterPool, ScheduledExecutorService executorService, IdUtils idUtils, TrackingIdsUtils trackingIDsUtils, PrivacyStore privacyStore, ScreenMetrics screenUtils, UserSessionTracker userSessionTracker, FetchResult.Factory fetchResultFactory, ExpirationManager expirationManager) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationConfig, "mediationConfig");
        Intrinsics.checkNotNullParameter(originalMediationRequest, "originalMediationRequest");
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        Intrinsics.checkNotNullParameter(analyticsReporter, "analyticsReporter");
        Intrinsics.checkNotNullParameter(adapterPool, "adapterPool");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        Intrinsics.checkNotNullParameter(idUtils, "idUtils");
        Intrinsics.checkNotNullParameter(trackingIDsUtils, "trackingIDsUtils");
        Intrinsics.checkNotNullParameter(privacyStore, "privacyStore");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(userSessionTracker, "userSessionTracker");
        Intrinsics.checkNotNullParameter(fetchResultFactory, "fetchResultFactory");
        Intrinsics.checkNotNullParameter(expirationManager, "expirationManager");
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationConfig = mediationConfig;
        this.originalMediationRequest = originalMediationRequest;
        this.clockHelper = clockHelper;
        this.analyticsReporter = analyticsReporter;
        this.adapterPool = adapterPool;
        this.executorService = executorService;
        this.idUtils = idUtils;
        this.trackingIDsUtils = trackingIDsUtils;
        this.privacyStore = privacyStore;
        this.screenUtils = screenUtils;
        this.userSessionTracker = userSessionTracker;
        this.fetchResultFactory = fetchResultFactory;
        this.expirationManager = expirationManager;
        this.listeners = new ArrayList();
        kotlin.properties.Delegates delegates = kotlin.properties.Delegates.INSTANCE;
        this.stateObservable = new StateObservable(this);
        this.requestCopy = new MediationRequest(originalMediationRequest);
        SettableFuture<AuctionResponse> create = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.future = create;
    }

    /**
     * Runs on the executor when the auction future completes. The error argument is not consulted:
     * a null or non-DTX response, which includes the result of a failed auction, is treated as
     * NO_FILL.
     */
    public static final void onFallbackAuctionResult$lambda$3(ExchangeFallbackAuction exchangeFallbackAuction, AuctionResponse auctionResponse, Throwable th) {
        Intrinsics.checkNotNullParameter(exchangeFallbackAuction, "this$0");
        ExchangeFallback.State nextState;
        if (auctionResponse instanceof DtxResponse) {
            // Watches the response's expiry so the state can later move to EXPIRED. When there is
            // no timer, no expiry is tracked for this fill.
            ExpirationTimer timer = exchangeFallbackAuction.expirationManager.getTimer(((DtxResponse) auctionResponse).auctionData);
            if (timer != null) {
                timer.addListener(new ExpirationCallback(exchangeFallbackAuction));
            }
            nextState = ExchangeFallback.State.FILL;
        } else {
            Logger.debug("This was not a DTX response, something is \ud83d\udc21");
            nextState = ExchangeFallback.State.NO_FILL;
        }
        // Applied through StateObservable, so the move is dropped if the current state does not
        // allow it.
        exchangeFallbackAuction.setState(nextState);
    }

    @Override
    public final DtxResponse getDtxResponse() {
        // Null is the fallback when the future yields no value. Together with the type check, this
        // makes the method return null both before a response exists and for a non-DTX response.
        AuctionResponse auctionResponse = (AuctionResponse) FutureUtils.getValueOrDefault(this.future, (Boolean) null);
        if (auctionResponse == null || !(auctionResponse instanceof DtxResponse)) {
            return null;
        }
        return (DtxResponse) auctionResponse;
    }

    @Override
    public final ExchangeFallback.State getState() {
        return (ExchangeFallback.State) this.stateObservable.getValue(this, $$delegatedProperties[0]);
    }

    public final void setState(ExchangeFallback.State state) {
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        this.stateObservable.setValue(this, $$delegatedProperties[0], state);
    }

    @Override
    public final boolean isFilled() {
        // Only FILL counts. Once loading has begun, or the fill has expired, this returns false,
        // which is what makes loadFallback refuse a second load.
        return getState() == ExchangeFallback.State.FILL;
    }

    /**
     * Completes the result future on every branch and never with an exception. A successful fetch
     * yields the NetworkResult in LOADED. An unsuccessful fetch, or a null result whose throwable
     * is only logged, yields null in NOT_LOADED.
     */
    public static final void loadExchangeFallback$lambda$7(ExchangeFallbackAuction exchangeFallbackAuction, SettableFuture settableFuture, NetworkResult networkResult, Throwable th) {
        Intrinsics.checkNotNullParameter(exchangeFallbackAuction, "this$0");
        if (networkResult != null) {
            if (networkResult.getFetchResult().isSuccess()) {
                exchangeFallbackAuction.setState(ExchangeFallback.State.LOADED);
                settableFuture.set(networkResult);
                return;
            }
            exchangeFallbackAuction.setState(ExchangeFallback.State.NOT_LOADED);
            StringBuilder sb = new StringBuilder();
            sb.append("ExchangeFallback - Exchange Fallback fill loaded successfully but no fill - ");
            FetchFailure fetchFailure = networkResult.getFetchResult().getFetchFailure();
            sb.append(fetchFailure != null ? fetchFailure.getMessage() : null);
            Logger.debug(sb.toString());
            settableFuture.set(null);
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("ExchangeFallback - Exchange Fallback fill load error - ");
        sb2.append(th != null ? th.getMessage() : null);
        Logger.debug(sb2.toString());
        exchangeFallbackAuction.setState(ExchangeFallback.State.NOT_LOADED);
        settableFuture.set(null);
    }

    /**
     * LOADING is set before processing, so isFilled turns false while the load is in flight. The
     * returned future is completed by the listener below on every outcome.
     */
    public final SettableFuture loadExchangeFallback(MediationRequest mediationRequest, DtxResponse dtxResponse) {
        SettableFuture create = SettableFuture.create();
        setState(ExchangeFallback.State.LOADING);
        // A fresh processor is built for each load, using the caller's request rather than the
        // stored request copy.
        AuctionResponseProcessor auctionResponseProcessor = new AuctionResponseProcessor(this.placement, this.adUnit, mediationRequest, this.adapterPool, this.screenUtils, this.fetchResultFactory, this.analyticsReporter, this.clockHelper, this.executorService, true, new PrefixedLogger("AuctionAgent Fallback", this, new AdLogMessageFormatter(this)));
        SettableFuture<NetworkResult> processExchangeResponse = auctionResponseProcessor.processExchangeResponse(dtxResponse);
        ScheduledExecutorService scheduledExecutorService = this.executorService;
        SettableFuture.Listener<NetworkResult> listener = (networkResult, error) -> loadExchangeFallback$lambda$7(this, create, networkResult, error);
        Intrinsics.checkNotNullParameter(processExchangeResponse, "<this>");
        Intrinsics.checkNotNullParameter(scheduledExecutorService, "executor");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The listener runs on the shared executor, not on the thread that called this method.
        processExchangeResponse.addListener(listener, scheduledExecutorService);
        Intrinsics.checkNotNullExpressionValue(create, "resultFuture");
        return create;
    }

    @Override
    public final NetworkResult loadFallback(MediationRequest mediationRequest, kotlin.jvm.functions.Function1<? super AuctionResponse, kotlin.Unit> actionBeforeLoad) {
        Object loadResult;
        Intrinsics.checkNotNullParameter(mediationRequest, "loaderMediationRequest");
        Intrinsics.checkNotNullParameter(actionBeforeLoad, "actionBeforeLoad");
        if (!isFilled()) {
            return null;
        }
        Logger.debug("ExchangeFallback - There's an exchange fallback fill, let's load it...");
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            DtxResponse dtxResponse = getDtxResponse();
            if (dtxResponse != null) {
                // The hook sees the response before any load work begins.
                actionBeforeLoad.invoke(dtxResponse);
                // Interruption or an execution error thrown by get() lands in the catch below and
                // becomes a failure result.
                loadResult = (NetworkResult) loadExchangeFallback(mediationRequest, dtxResponse).get();
            } else {
                loadResult = null;
            }
            loadResult = ResultUtils.success(loadResult);
        } catch (Throwable th) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            loadResult = ResultUtils.failure(th);
        }
        Throwable failure = ResultUtils.exceptionOrNull(loadResult);
        if (failure != null) {
            Logger.debug("ExchangeFallback - Failed to load the exchange fallback markup");
        }
        Object networkResult = null;
        // A failure maps to null. Otherwise the success value is returned, and that value may
        // itself be null.
        if (!ResultUtils.isFailure(loadResult)) {
            networkResult = ResultUtils.getOrNull(loadResult);
        }
        return (NetworkResult) networkResult;
    }

    @Override
    public final Double getPrice() {
        Double price = null;
        AuctionResponse auctionResponse = (AuctionResponse) FutureUtils.getValueOrDefault(this.future, (Boolean) null);
        if (auctionResponse != null) {
            AuctionData options = auctionResponse.getOptions();
            price = options != null ? options.getPricingValue() : 0.0;
        }
        return price;
    }

    @Override
    public final void removeListener(ExchangeFallback.FallbackStateListener fallbackStateListener) {
        Intrinsics.checkNotNullParameter(fallbackStateListener, "listener");
        // Removing a listener that is not in the list changes nothing.
        this.listeners.remove(fallbackStateListener);
    }

    @Override
    public final void startFallbackAuction() {
        // This guard makes repeat calls no-ops once the state has left INITIALIZED.
        if (getState() == ExchangeFallback.State.INITIALIZED) {
            PrefixedLogger prefixedLogger = new PrefixedLogger("FallbackAuctionAgent", this, new LogPrefixFormatter(this));
            // Built on the request copy with an empty list and this instance's future, so the
            // auction's outcome lands in the same future that getDtxResponse and getPrice read.
            AuctionRequest auctionRequest = new AuctionRequest(this.requestCopy, CollectionsKt.emptyList(), this.placement, this.adUnit, this.mediationConfig.getExchangeData(), this.adapterPool, this.executorService, this.clockHelper, this.idUtils, this.analyticsReporter, true, false, prefixedLogger, this.future);
            Logger.debug("ExchangeFallback - FallbackAuctionAgent (" + auctionRequest + ") created  for placement - " + this.placement.getName() + "(id: " + this.placement.getId() + ')');
            setState(ExchangeFallback.State.REQUESTING);
            AdUnitRegistry sdkConfiguration = this.mediationConfig.getSdkConfiguration();
            ValueProvider valueProvider = ConfigurationHelper.forAdType(this.placement.getAdType(), sdkConfiguration);
            ServiceLocator instance = ServiceLocator.INSTANCE;
            FairBidStartOptions startOptions = ServiceLocator.INSTANCE.getFairBidStartOptions();
            this.clockHelper.getClass();
            // A single system-clock reading serves as both timestamps of the audit result.
            long currentTimeMillis = System.currentTimeMillis();
            // The timeout is the ad unit's "auction_request_timeout" setting, or 5 when unset.
            // "disable_marketplace" comes from the ad type's configuration and defaults to false.
            // The advertising-ID flag comes from the global start options.
            SettableFuture<AuctionResponse> startAuction = auctionRequest.startAuction(this.adUnit.marketplaceUrl, ((Number) this.adUnit.configuration.get$fairbid_sdk_release("auction_request_timeout", Integer.valueOf(5))).intValue(), new WaterfallAuditResult(this.placement, this.adUnit, this.originalMediationRequest, currentTimeMillis, currentTimeMillis), valueProvider.get$fairbid_sdk_release("disable_marketplace", Boolean.FALSE).booleanValue(), this.userSessionTracker, this.trackingIDsUtils, this.privacyStore, startOptions.isAdvertisingIdDisabled());
            ScheduledExecutorService scheduledExecutorService = this.executorService;
            SettableFuture.Listener<AuctionResponse> listener = (auctionResponse, error) -> onFallbackAuctionResult$lambda$3(this, auctionResponse, error);
            Intrinsics.checkNotNullParameter(startAuction, "<this>");
            Intrinsics.checkNotNullParameter(scheduledExecutorService, "executor");
            Intrinsics.checkNotNullParameter(listener, "listener");
            // Completion is handled on the executor by onFallbackAuctionResult$lambda$3.
            startAuction.addListener(listener, scheduledExecutorService);
        }
    }
}
