/*
 * Drives the showing of one placement's ad. networkShow asks the adapter to show, observeDisplay
 * watches the returned display, and attachDisplay forwards that display's futures and event
 * streams into the single ShowAdDisplay that callers hold. When a non-banner request winner
 * reports a blank activity or a failed, non-timeout first display event, tryFallback walks a list
 * of ShowModes: the waterfall fallback result, the exchange fallback (loaded on the executor) or a
 * price-ordered pair. It reports the chosen NetworkResult, or null, through onFallbackAvailable.
 * currentResult, currentPricing and showSource are the mutable state that a successful fallback
 * rewrites, and displayHandled ensures a display is attached only once.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

/**
 * Class responsible for the show process of a [PlacementRequestResult].
 */
public final class PlacementShow {
    /**
     * Property reference for showSuccessTimestamp, passed to its setValue so the
     * ThresholdObservableProperty knows which property changed; index 0 is the only entry.
     */
    public static final KProperty<?>[] DELEGATED_PROPERTIES = {Reflection.mutableProperty1(
            new MutablePropertyReference1Impl(PlacementShow.class, "showSuccessTimestamp", "getShowSuccessTimestamp()J",
                    0))};

    public final Utils.ClockHelper clockHelper;
    public final long showStartedAt;
    /**
     * Epoch milliseconds at which a display was confirmed; it stays at -1 until onAdDisplayed or
     * onNetworkAdDisplayed records one.
     */
    public final ThresholdObservableProperty showSuccessTimestamp;
    public final ScheduledExecutorService executor;
    /**
     * Flipped once by attachDisplay so that only the first call wires a network display into
     * displayState, even when several callbacks try to attach.
     */
    public final AtomicBoolean displayHandled;
    /**
     * The display handed to callers; network display outcomes reach it only after attachDisplay
     * binds them.
     */
    public final ShowAdDisplay displayState;
    public final ShowOptions showOptions;
    public final PlacementRequestResult placementRequestResult;
    /**
     * Modes tried when the request winner fails to show, derived once in the constructor from the
     * ad unit's fallback strategy.
     */
    public final List<ShowMode> fallbackOrder;
    /**
     * Starts as the request winner's result and pricing; whichever fallback succeeds replaces
     * both.
     */
    public NetworkResult currentResult;
    public AuctionData currentPricing;
    /**
     * Starts as REQUEST_WINNER; tryFallback and checkExchangeFallback switch it to the fallback
     * that was taken.
     */
    public ShowSource showSource;
    /**
     * Order used when a PRICE mode is reached: the exchange first when its price is at least the
     * waterfall winner's, otherwise the waterfall first.
     */
    public final List<ShowMode> pricingFallbackOrder;

    /**
     * Captures the request winner as the current result and pricing and precomputes both fallback
     * lists; nothing is shown until networkShow.
     */
    public PlacementShow(final PlacementRequestResult placementRequestResult, final long showStartedAt, final Utils.ClockHelper clockHelper, final ScheduledThreadPoolExecutor executorService, final ShowOptions showOptions) {
        List<ShowMode> fallbackOrder;
        this.placementRequestResult = placementRequestResult;
        this.showStartedAt = showStartedAt;
        this.clockHelper = clockHelper;
        this.executor = executorService;
        this.showOptions = showOptions;
        UUID.randomUUID().toString();
        this.displayState = new ShowAdDisplay();
        this.showSuccessTimestamp = new ThresholdObservableProperty(-1L, this);
        this.showSource = ShowSource.REQUEST_WINNER;
        this.currentResult = placementRequestResult.getNetworkResult();
        this.currentPricing = placementRequestResult.getAuctionData();
        this.displayHandled = new AtomicBoolean(false);
        List<ShowMode> pricingFallbackOrder;
        final ExchangeFallback exchangeFallback = placementRequestResult.getExchangeFallback();
        final Number exchangePrice = exchangeFallback != null ? exchangeFallback.getPrice() : null;
        // Without an exchange fallback or its price, the price-ordered list holds only WATERFALL.
        if (exchangePrice != null) {
            final double doubleValue = exchangePrice.doubleValue();
            final WaterfallAuditResult auditResult = placementRequestResult.getAuditResult();
            final NetworkResult waterfallWinner;
            double pricingValue;
            // A missing audit or waterfall winner counts as a price of 0.0, so any non-negative
            // exchange price then wins the comparison below.
            if (auditResult != null && (waterfallWinner = auditResult.tmnResult) != null) {
                pricingValue = waterfallWinner.getPricingValue();
            }
            else {
                pricingValue = 0.0;
            }
            // Ties favour the exchange. Exchange 1.5 against waterfall 1.5 gives 0.0, so EXCHANGE
            // comes before WATERFALL; 1.2 against 1.5 gives -0.3, so WATERFALL comes before
            // EXCHANGE.
            if (doubleValue - pricingValue >= 0.0) {
                pricingFallbackOrder = CollectionsKt.listOf(ShowMode.EXCHANGE, ShowMode.WATERFALL);
            }
            else {
                pricingFallbackOrder = CollectionsKt.listOf(ShowMode.WATERFALL, ShowMode.EXCHANGE);
            }
            if (pricingFallbackOrder == null) {
                pricingFallbackOrder = CollectionsKt.listOf(ShowMode.WATERFALL);
            }
        }
        else {
            pricingFallbackOrder = CollectionsKt.listOf(ShowMode.WATERFALL);
        }
        this.pricingFallbackOrder = pricingFallbackOrder;
        // ordinals of ShowMode: 0 waterfall, 1 exchange, 3 price
        final int n = this.getFallbackStrategy().ordinal();
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != 4) {
                            throw new NoWhenBranchMatchedException();
                        }
                        fallbackOrder = CollectionsKt.emptyList();
                    }
                    else {
                        fallbackOrder = CollectionsKt.listOf(ShowMode.PRICE);
                    }
                }
                else {
                    fallbackOrder = CollectionsKt.emptyList();
                }
            }
            else {
                fallbackOrder = CollectionsKt.listOf(ShowMode.EXCHANGE, ShowMode.WATERFALL);
            }
        }
        else {
            fallbackOrder = CollectionsKt.listOf(ShowMode.WATERFALL, ShowMode.EXCHANGE);
        }
        this.fallbackOrder = fallbackOrder;
    }

    /**
     * Runs on the executor from tryFallback and loads the exchange fallback with an
     * ExchangeFallbackFill that forwards onFallbackAttempt. A successful fetch becomes the current
     * result; a null result or a failed fetch drops the head of fallbackModes, the EXCHANGE entry
     * that led here, and continues the walk.
     */
    public static final void checkExchangeFallback(final ExchangeFallback exchangeFallback, final PlacementShow placementShow, final Function3<? super NetworkModel, ? super AuctionData, ? super ShowSource, Unit> onFallbackAttempt, final Function1<? super NetworkResult, Unit> onFallbackAvailable, final List<? extends ShowMode> fallbackModes, final MediationRequest mediationRequest) {
        Logger.debug("PlacementShow - Checking exchange fallback");
        final NetworkResult result = exchangeFallback.loadFallback(placementShow.placementRequestResult.getMediationRequest(), new ExchangeFallbackFill(placementShow, onFallbackAttempt));
        if (result == null) {
            placementShow.tryFallback(CollectionsKt.drop(fallbackModes, 1), mediationRequest, onFallbackAttempt, onFallbackAvailable);
        }
        else if (result.getFetchResult().isSuccess()) {
            placementShow.showSource = ShowSource.EXCHANGE_FALLBACK;
            final DtxResponse auctionResult = exchangeFallback.getDtxResponse();
            // Pricing comes from the DTX response when present, otherwise from a pricing stamped
            // with the current time.
            AuctionData auctionData = auctionResult != null ? auctionResult.auctionData : null;
            if (auctionData == null) {
                auctionData = new AuctionData.TimestampedPricing(System.currentTimeMillis());
            }
            // State is updated before onFallbackAvailable, so the handler already sees the
            // fallback as the current result and network model.
            placementShow.currentResult = result;
            placementShow.currentPricing = auctionData;
            Logger.debug("PlacementShow - Exchange fallback is available, proceeding...");
            onFallbackAvailable.invoke(result);
        }
        else {
            placementShow.tryFallback(CollectionsKt.drop(fallbackModes, 1), mediationRequest, onFallbackAttempt, onFallbackAvailable);
        }
    }

    /**
     * Listener on the display-or-activity timeout future: only a timeout error pushes a
     * DisplayResult built from timeoutSeconds into the network display stream; any other
     * completion means an event arrived first.
     */
    public static final void onDisplayTimeout(final PlacementShow placementShow, final AdDisplay networkAdDisplay, final int timeoutSeconds, final Object displayed, final Throwable error) {
        if (error != null && FutureUtils.isTimeout(error)) {
            networkAdDisplay.displayEventStream.sendEvent(new DisplayResult(timeoutSeconds));
        }
        else {
            Logger.debug("PlacementShow - Display timeout has been canceled");
        }
    }

    /**
     * A non-blank activity name attaches the network display. A null or blank one starts the
     * fallbackOrder walk only for the request winner; a fallback display that reports no activity
     * is left as it is.
     */
    public static final void onActivityStarted(final PlacementShow placementShow, final AdDisplay networkAdDisplay, final ShowSource showSource, final MediationRequest mediationRequest, final Function0<Unit> onWillShowAction, final Function3<? super NetworkModel, ? super AuctionData, ? super ShowSource, Unit> onFallbackAttempt, final String activity, final Throwable error) {
        if (activity != null && !StringsKt.isBlank(activity)) {
            placementShow.attachDisplay(networkAdDisplay);
            Logger.debug("PlacementShow - Activity [" + activity + "] has been detected, canceling display timeout...");
        }
        else if (showSource == ShowSource.REQUEST_WINNER) {
            Logger.debug("PlacementShow - The placement request winner cannot be shown, trying to fallback...");
            placementShow.tryFallback(placementShow.fallbackOrder, mediationRequest, onFallbackAttempt, new FallbackShowHandler(placementShow, onWillShowAction, networkAdDisplay));
        }
    }

    public static final void onFirstDisplayEvent(final PlacementShow placementShow, final AdDisplay networkAdDisplay, final ShowSource showSource, final MediationRequest mediationRequest, final Function0<Unit> onWillShowAction, final Function3<? super NetworkModel, ? super AuctionData, ? super ShowSource, Unit> onFallbackAttempt, final Function2<? super PlacementShow, ? super DisplayResult, Unit> onFailToShowRequestWinnerAction, final DisplayResult displayResult, final Throwable error) {
        // A null display result counts as a failure with no error type.
        final boolean success = displayResult != null && displayResult.isSuccess();
        if (!success) {
            final DisplayResult.Error displayError;
            DisplayResult.ErrorType errorType;
            if (displayResult != null && (displayError = displayResult.getError()) != null) {
                errorType = displayError.getErrorType();
            }
            else {
                errorType = null;
            }
            // A TIMEOUT error falls through to attachDisplay just like a success; other failures
            // never attach the display.
            if (errorType != DisplayResult.ErrorType.TIMEOUT) {
                if (showSource == ShowSource.REQUEST_WINNER) {
                    // The failure action runs before the fallback walk and only with a non-null
                    // failed result, never for a null one.
                    if (displayResult != null && !displayResult.isSuccess()) {
                        onFailToShowRequestWinnerAction.invoke(placementShow, displayResult);
                    }
                    Logger.debug("PlacementShow - The placement request winner cannot be shown, trying to fallback...");
                    // Only the request winner walks fallbackOrder; a failing fallback display just
                    // returns without trying further modes.
                    placementShow.tryFallback(placementShow.fallbackOrder, mediationRequest, onFallbackAttempt, new FallbackShowHandler(placementShow, onWillShowAction, networkAdDisplay));
                }
                return;
            }
        }
        placementShow.attachDisplay(networkAdDisplay);
    }

    /**
     * Listener on displayState, so it fires only after attachDisplay propagates the network's
     * outcome: true stamps the show time, while false or null completes the close listener with
     * false.
     */
    public static final void onAdDisplayed(final PlacementShow placementShow, final Boolean displayed, final Throwable error) {
        if (Boolean.TRUE.equals(displayed)) {
            placementShow.showSuccessTimestamp.setValue(placementShow, DELEGATED_PROPERTIES[0], System.currentTimeMillis());
        }
        else {
            placementShow.displayState.closeListener.set(Boolean.FALSE);
        }
    }

    /**
     * Listener on the network display itself, registered before any attach, so the timestamp can
     * be set even if the display is never attached; onAdDisplayed may stamp it again after the
     * attach.
     */
    public static final void onNetworkAdDisplayed(final PlacementShow placementShow, final Boolean displayed, final Throwable error) {
        if (Boolean.TRUE.equals(displayed)) {
            placementShow.showSuccessTimestamp.setValue(placementShow, DELEGATED_PROPERTIES[0], System.currentTimeMillis());
        }
    }

    public final Constants.AdType getAdType() {
        return this.placementRequestResult.getAdType();
    }

    /**
     * Throws IllegalStateException before onWillShowAction runs when the result has no adapter.
     * Otherwise the adapter's show receives the model's ad type, its instance id and this
     * PlacementShow, and its AdDisplay is returned as is.
     */
    public final AdDisplay networkShow(final NetworkResult networkResult, final Function0<Unit> onWillShowAction) {
        final NetworkAdapter networkAdapter = networkResult.getNetworkAdapter();
        if (networkAdapter == null) {
            throw new IllegalStateException("PlacementShow - attempting to show an ad on a network that was not started successfully");
        }
        onWillShowAction.invoke();
        Logger.info("Winner - Network: " + networkAdapter.getMarketingName());
        Logger.info("PlacementShow - calling network show on adapter: " + networkResult.getNetworkAdapter().getMarketingName());
        final NetworkModel networkModel = networkResult.getNetworkModel();
        return networkAdapter.show(networkModel.adType, networkModel.getInstanceId(), this);
    }

    /**
     * The compareAndSet lets only the first caller bind and makes every later call a no-op, since
     * the activity and first-display callbacks can both try to attach the same display.
     */
    public final void attachDisplay(final AdDisplay networkAdDisplay) {
        if (!this.displayHandled.compareAndSet(false, true)) {
            return;
        }
        // Copied at attach time; the ShowAdDisplay reports false for this flag until a display is
        // attached.
        this.displayState.billableImpressionSupported = networkAdDisplay.supportsBillableImpressionCallback();
        final SettableFuture adDisplayedListener = networkAdDisplay.adDisplayedListener;
        final ShowAdDisplay displayState = this.displayState;
        final SettableFuture adDisplayedListener2 = displayState.adDisplayedListener;
        // Each propagate or bind forwards a network display future or stream into the matching one
        // on displayState, with delivery on the executor.
        FutureUtils.propagate(adDisplayedListener, adDisplayedListener2, this.executor);
        EventStream.bind(networkAdDisplay.displayEventStream, displayState.displayEventStream, this.executor);
        EventStream.bind(networkAdDisplay.clickEventStream, this.displayState.clickEventStream, this.executor);
        final SettableFuture closeListener = networkAdDisplay.closeListener;
        final SettableFuture closeListener2 = this.displayState.closeListener;
        FutureUtils.propagate(closeListener, closeListener2, this.executor);
        final SettableFuture rewardListener = networkAdDisplay.rewardListener;
        final SettableFuture rewardListener2 = this.displayState.rewardListener;
        FutureUtils.propagate(rewardListener, rewardListener2, this.executor);
        final SettableFuture reportAdMetadataListener = networkAdDisplay.reportAdMetadataListener;
        final SettableFuture reportAdMetadataListener2 = this.displayState.reportAdMetadataListener;
        FutureUtils.propagate(reportAdMetadataListener, reportAdMetadataListener2, this.executor);
        FutureUtils.propagate(networkAdDisplay.activityStarted, this.displayState.activityStarted, this.executor);
        final SettableFuture billableImpressionListener = networkAdDisplay.billableImpressionListener;
        final SettableFuture billableImpressionListener2 = this.displayState.billableImpressionListener;
        FutureUtils.propagate(billableImpressionListener, billableImpressionListener2, this.executor);
        // Registered after the adDisplayed propagation, so onAdDisplayed reacts to the network's
        // forwarded outcome.
        this.displayState.adDisplayedListener.addListener((SettableFuture.Listener<Boolean>) (displayed, error) -> onAdDisplayed(this, displayed, error), this.executor);
    }

    /**
     * Banners are attached at once, with no timeout and no fallback. Other ad types wait for the
     * first display event or the activity start, bounded by timeoutSeconds, and attach or fall
     * back only from those callbacks.
     */
    public final void observeDisplay(final AdDisplay networkAdDisplay, final int timeoutSeconds, final MediationRequest mediationRequest, final ShowSource showSource, final Function0<Unit> onWillShowAction, final Function2<? super PlacementShow, ? super DisplayResult, Unit> onFailToShowRequestWinnerAction, final Function3<? super NetworkModel, ? super AuctionData, ? super ShowSource, Unit> onFallbackAttempt) {
        if (this.placementRequestResult.getAdType() == Constants.AdType.BANNER) {
            this.attachDisplay(networkAdDisplay);
        }
        else {
            final SettableFuture<DisplayResult> firstEventFuture = networkAdDisplay.displayEventStream.getFirstEventFuture();
            final SettableFuture<String> activityStarted = networkAdDisplay.activityStarted;
            // anyOf completes with whichever of the two futures finishes first, and withTimeout
            // fails it after timeoutSeconds; for example, with 5 and neither event within 5
            // seconds, onDisplayTimeout sends a DisplayResult into the stream.
            final SettableFuture timeoutFuture = FutureUtils.withTimeout(FutureUtils.anyOf(this.executor, new SettableFuture[] { firstEventFuture, activityStarted }), this.executor, timeoutSeconds, TimeUnit.SECONDS);
            timeoutFuture.addListener((SettableFuture.Listener<Object>) (displayed, error) -> onDisplayTimeout(this, networkAdDisplay, timeoutSeconds, displayed, error), this.executor);
            // The activity and first-event listeners can both fire for one display;
            // attachDisplay's guard keeps the binding single.
            networkAdDisplay.activityStarted.addListener((SettableFuture.Listener<String>) (activity, error) -> onActivityStarted(this, networkAdDisplay, showSource, mediationRequest, onWillShowAction, onFallbackAttempt, activity, error), this.executor);
            networkAdDisplay.displayEventStream.getFirstEventFuture().addListener((SettableFuture.Listener<DisplayResult>) (displayResult, error) -> onFirstDisplayEvent(this, networkAdDisplay, showSource, mediationRequest, onWillShowAction, onFallbackAttempt, onFailToShowRequestWinnerAction, displayResult, error), this.executor);
            networkAdDisplay.adDisplayedListener.addListener((SettableFuture.Listener<Boolean>) (displayed, error) -> onNetworkAdDisplayed(this, displayed, error), this.executor);
        }
    }

    /**
     * Recursive walk over list: the head mode is tried when it is possible for this placement, and
     * each skip or failure recurses on the list without its head. An empty list ends the walk with
     * onFallbackAvailable(null), and because banners never find a mode possible they always end
     * there.
     */
    public final void tryFallback(final List<? extends ShowMode> list, final MediationRequest mediationRequest, final Function3<? super NetworkModel, ? super AuctionData, ? super ShowSource, Unit> onFallbackAttempt, final Function1<? super NetworkResult, Unit> onFallbackAvailable) {
        final ShowMode mode = CollectionsKt.firstOrNull(list);
        if (mode != null) {
            boolean possible = false;
            // A mode is possible as follows: WATERFALL needs mediation fallback allowed and a
            // successful audit fallback fetch, EXCHANGE needs exchange fallback allowed and a
            // filled exchange fallback, PRICE always is, and ordinals 2 and 4 never are.
            if (this.placementRequestResult.getAdType() != Constants.AdType.BANNER) {
                // ordinals of ShowMode: 0 waterfall, 1 exchange, 3 price
                final int ordinal = mode.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    throw new NoWhenBranchMatchedException();
                                }
                            }
                            else {
                                possible = true;
                            }
                        }
                    }
                    else if (this.placementRequestResult.getPlacement().canFallbackToExchange()) {
                        final ExchangeFallback exchangeFallback = this.placementRequestResult.getExchangeFallback();
                        if (exchangeFallback != null && exchangeFallback.isFilled()) {
                            possible = true;
                        }
                    }
                }
                else if (this.placementRequestResult.getPlacement().canFallbackToMediation()) {
                    final WaterfallAuditResult auditResult = this.placementRequestResult.getAuditResult();
                    if (auditResult != null) {
                        final NetworkResult fallbackResult = auditResult.fallbackResult;
                        final FetchResult fetchResult;
                        if (fallbackResult != null && (fetchResult = fallbackResult.getFetchResult()) != null && fetchResult.isSuccess()) {
                            possible = true;
                        }
                    }
                }
            }
            if (possible) {
                Logger.debug("PlacementShow - Fallback on show is possible, proceeding with fallback mode " + mode + "...");
                final int n = mode.ordinal();
                if (n != 0) {
                    if (n != 1) {
                        if (n != 3) {
                            onFallbackAvailable.invoke(null);
                        }
                        else {
                            Logger.debug("PlacementShow - Comparing pricing for fallbacks");
                            // PRICE replaces the rest of the list with pricingFallbackOrder, so
                            // modes after PRICE are never tried; for example, [PRICE] with the
                            // exchange price above the waterfall winner's becomes [EXCHANGE,
                            // WATERFALL].
                            this.tryFallback(this.pricingFallbackOrder, mediationRequest, onFallbackAttempt, onFallbackAvailable);
                        }
                    }
                    else {
                        final ExchangeFallback exchangeFallback = this.placementRequestResult.getExchangeFallback();
                        if (exchangeFallback != null) {
                            // The exchange load runs on the executor, so this call returns before
                            // onFallbackAvailable is invoked on that path.
                            this.executor.execute(() -> checkExchangeFallback(exchangeFallback, this, onFallbackAttempt, onFallbackAvailable, list, mediationRequest));
                        }
                        else {
                            this.tryFallback(CollectionsKt.drop(list, 1), mediationRequest, onFallbackAttempt, onFallbackAvailable);
                        }
                    }
                }
                else {
                    Logger.debug("PlacementShow - Checking waterfall fallback");
                    final PlacementRequestResult.RequestWinnerState requestWinnerState = this.placementRequestResult.getWinnerState();
                    // The waterfall fallback is skipped when the request winner came from the
                    // exchange fallback or was the auction's own (exchange or programmatic) winner.
                    if (requestWinnerState instanceof PlacementRequestResult.RequestWinnerState.ExchangeFallback || requestWinnerState instanceof PlacementRequestResult.RequestWinnerState.Defaults) {
                        Logger.debug("PlacementShow - Can't use a waterfall fallback when the request winner was " + requestWinnerState.description);
                        this.tryFallback(CollectionsKt.drop(list, 1), mediationRequest, onFallbackAttempt, onFallbackAvailable);
                    }
                    else {
                        // Only a non-null audit fallbackResult is needed here, since its fetch
                        // success was already checked when the mode was judged possible.
                        final WaterfallAuditResult auditResult = this.placementRequestResult.getAuditResult();
                        if (auditResult != null) {
                            final NetworkResult fallbackResult = auditResult.fallbackResult;
                            if (fallbackResult != null) {
                                // A waterfall fallback always gets fresh timestamped pricing
                                // rather than the audit's pricing, and onFallbackAttempt is told
                                // before onFallbackAvailable.
                                this.showSource = ShowSource.WATERFALL_FALLBACK;
                                final AuctionData.TimestampedPricing timestampedPricing = new AuctionData.TimestampedPricing(System.currentTimeMillis());
                                this.currentResult = fallbackResult;
                                this.currentPricing = timestampedPricing;
                                Logger.debug("PlacementShow - Waterfall fallback is available, proceeding...");
                                onFallbackAttempt.invoke(fallbackResult.getNetworkModel(), timestampedPricing, this.showSource);
                                onFallbackAvailable.invoke(fallbackResult);
                                return;
                            }
                        }
                        // Without a waterfall fallback result the next mode is tried.
                        final Function0<Unit> nextFallback = () -> {
                            this.tryFallback(CollectionsKt.drop(list, 1), mediationRequest, onFallbackAttempt, onFallbackAvailable);
                            return Unit.INSTANCE;
                        };
                        nextFallback.invoke();
                    }
                }
            }
            else {
                Logger.debug("PlacementShow - Fallback on show is disabled for " + mode + ", proceeding with the next mode...");
                this.tryFallback(CollectionsKt.drop(list, 1), mediationRequest, onFallbackAttempt, onFallbackAvailable);
            }
        }
        else {
            Logger.debug("PlacementShow - Fallback on show is not available, not proceeding");
            onFallbackAvailable.invoke(null);
        }
    }

    /**
     * Read from the ad unit on every call; the constructor uses it once to build fallbackOrder.
     */
    public final ShowMode getFallbackStrategy() {
        return this.placementRequestResult.getAdUnit().fallbackStrategy;
    }

    /**
     * Returns null only when currentResult is null, which happens when the request result carried
     * no network result and no fallback has replaced it.
     */
    public final NetworkModel getNetworkModel() {
        final NetworkResult currentResult = this.currentResult;
        NetworkModel networkModel;
        if (currentResult != null) {
            networkModel = currentResult.getNetworkModel();
        }
        else {
            networkModel = null;
        }
        return networkModel;
    }

    public final int getPlacementId() {
        return this.placementRequestResult.getPlacementId();
    }

    public final PlacementRequestResult getPlacementRequest() {
        return this.placementRequestResult;
    }

    /**
     * The caller-facing display whose futures and streams attachDisplay fills; its billable
     * impression support mirrors that of the attached network display.
     */
    public static final class ShowAdDisplay extends AdDisplay {
        public boolean billableImpressionSupported;

        public ShowAdDisplay() {
            super(AdDisplay.newBuilder());
        }

        @Override
        public final boolean supportsBillableImpressionCallback() {
            return this.billableImpressionSupported;
        }
    }

    /**
     * Which result is being shown; label gives each source a short readable name.
     */
    public enum ShowSource {
        REQUEST_WINNER("request winner"),
        EXCHANGE_FALLBACK("exchange"),
        WATERFALL_FALLBACK("waterfall");

        public final String label;

        private ShowSource(final String label) {
            this.label = label;
        }
    }
}
