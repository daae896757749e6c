/*
 * Runs when a mediation winner is shown. It publishes the show, hooks follow-up listeners on the
 * ad's futures, and records the impression once the ad reports it was displayed. For banners it
 * also starts the five-second display timeout and passes the first display result to the caller's
 * callback. onAdDisplayed writes a past_impressions row under the ImpressionsStore lock, counts
 * the impression in the current session and sets the request's impression-store flag. For
 * refreshed banners it also reports BANNER_REFRESH_SUCCESS with the refresh interval, eCPM, user
 * id and fallback details, and all listeners run on the DisplayManager's executor.
 */
package com.fyber.mediation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.user.UserInfo;

import java.util.Date;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A two-argument function that takes the AdDisplay and the winning NetworkResult. Its fields hold
 * the values captured by DisplayManager.showPlacement, and $onDisplayResult may be null.
 */
public final class DisplayWinnerAction extends Lambda<Unit> implements Function2<AdDisplay, NetworkResult, Unit> {
    public final Constants.AdType $adType;
    public final Function3<DisplayResult, PlacementShow, AdDisplay, Unit> $onDisplayResult;
    public final PlacementRequestResult $placementRequestResult;
    public final PlacementShow $placementShow;
    public final MediationRequest $mediationRequest;

    public final DisplayManager this$0;
    public final int $placementId;

    public DisplayWinnerAction(Constants.AdType adType, DisplayManager displayManager, PlacementShow placementShow, MediationRequest mediationRequest, int placementId, Function3<? super DisplayResult, ? super PlacementShow, ? super AdDisplay, Unit> onDisplayResult, PlacementRequestResult placementRequestResult) {
        super(2);
        this.$adType = adType;
        this.this$0 = displayManager;
        this.$placementShow = placementShow;
        this.$mediationRequest = mediationRequest;
        this.$placementId = placementId;
        this.$onDisplayResult = (Function3<DisplayResult, PlacementShow, AdDisplay, Unit>) onDisplayResult;
        this.$placementRequestResult = placementRequestResult;
    }

    /**
     * Forwards the first display result to the caller only when both the result and the callback
     * exist. A failed first-event future, which arrives with a null result, is dropped, as is a
     * result with no callback.
     */
    public static final void onFirstDisplayEvent(Function3 onDisplayResult, PlacementShow placementShow, AdDisplay adDisplay, DisplayResult displayResult, Throwable th) {
        Intrinsics.checkNotNullParameter(placementShow, "$placementShow");
        Intrinsics.checkNotNullParameter(adDisplay, "$adDisplay");
        if (displayResult != null && onDisplayResult != null) {
            onDisplayResult.invoke(displayResult, placementShow, adDisplay);
        }
    }

    // Records the impression once the ad reports it was displayed
    public static final void onAdDisplayed(NetworkResult networkResult, DisplayManager displayManager, int placementId, MediationRequest mediationRequest, Constants.AdType adType, PlacementRequestResult placementRequestResult, Boolean bool, Throwable th) {
        Intrinsics.checkNotNullParameter(networkResult, "$winner");
        Intrinsics.checkNotNullParameter(displayManager, "this$0");
        Intrinsics.checkNotNullParameter(mediationRequest, "$mediationRequest");
        Intrinsics.checkNotNullParameter(adType, "$adType");
        Intrinsics.checkNotNullParameter(placementRequestResult, "$placementRequestResult");
        // Only an explicit TRUE counts; FALSE, null or a failed future records nothing at all.
        if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            NetworkModel networkModel = networkResult.getNetworkModel();
            ImpressionsStore cappingRules = displayManager.impressionsStore;
            int adUnitId = networkModel.adUnitId;
            int networkId = networkModel.networkId;
            long insertedRowId;
            // Synchronizing on the store serializes writers that lock the same object. The
            // database is opened, written and closed inside the lock.
            synchronized (cappingRules) {
                SQLiteDatabase writableDatabase = null;
                // insertedRowId stays -1 if opening or inserting throws an SQLiteException or
                // RuntimeException; those are logged and not rethrown. Any other Throwable closes
                // the database and propagates.
                insertedRowId = -1;
                try {
                    try {
                        writableDatabase = cappingRules.databaseHelper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("placement_id", Integer.valueOf(placementId));
                        contentValues.put("ad_unit_id", Integer.valueOf(adUnitId));
                        contentValues.put("network_id", Integer.valueOf(networkId));
                        // The timestamp is stored in whole seconds by integer division, so 5123 ms
                        // becomes 5.
                        contentValues.put("timestamp", Long.valueOf(new Date().getTime() / 1000));
                        // SQLiteDatabase.insert returns the new row id, or -1 on error.
                        insertedRowId = writableDatabase.insert("past_impressions", null, contentValues);
                    } catch (SQLiteException sQLiteException) {
                        Logger.error("SQLiteException when inserting in the database", sQLiteException);
                    } catch (RuntimeException runtimeException) {
                        Logger.error("RuntimeException when inserting in the database", runtimeException);
                    }
                } catch (Throwable th2) {
                    if (writableDatabase != null) {
                        writableDatabase.close();
                    }
                    throw th2;
                }
                if (writableDatabase != null) {
                    writableDatabase.close();
                }
            }
            // The shown impression counts in the session's depth of its ad type before the
            // impression data is made from it.
            MediationManager.getSessionTracker(displayManager.mediationManager).getCurrentSession().trackImpression(adType);
            // The flag is true only for a positive row id, so a failed insert leaving -1 sets it
            // to false.
            mediationRequest.setImpressionStoreUpdated(insertedRowId > 0);
            // Only a refresh of a banner reports success here; a first banner show or any other
            // type sends nothing.
            if (mediationRequest.isRefresh() && Constants.AdType.BANNER == adType) {
                AnalyticsReporter analyticsReporter = displayManager.analytics;
                analyticsReporter.getClass();
                Intrinsics.checkNotNullParameter(networkResult, "selectedNetwork");
                Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
                Intrinsics.checkNotNullParameter(placementRequestResult, "placementRequestResult");
                AnalyticsEvent analyticsEventCreate = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.BANNER_REFRESH_SUCCESS);
                Constants.AdType adType2 = mediationRequest.getAdType();
                AnalyticsEvent analyticsEventRequestAd = AdRequestHelper.withAutoRequestFlag(adType2, "mediationRequest.adType", mediationRequest, analyticsReporter, analyticsEventCreate, adType2);
                analyticsEventRequestAd.payload = AnalyticsReporter.buildPayload(mediationRequest);
                analyticsEventRequestAd.adSource = AnalyticsReporter.buildInstanceData(networkResult.getNetworkModel());
                analyticsEventRequestAd.headers = AnalyticsReporter.buildHeaders(placementRequestResult.getAuctionData());
                Integer bannerRefreshInterval = mediationRequest.getBannerRefreshInterval();
                Intrinsics.checkNotNullParameter("refresh_interval", "key");
                analyticsEventRequestAd.customParams.put("refresh_interval", bannerRefreshInterval);
                Double validPricing = AnalyticsReporter.nonZeroPricingValue(networkResult);
                Intrinsics.checkNotNullParameter("ecpm", "key");
                analyticsEventRequestAd.customParams.put("ecpm", validPricing);
                String userId = UserInfo.getUserId();
                Intrinsics.checkNotNullParameter("user_id", "key");
                analyticsEventRequestAd.customParams.put("user_id", userId);
                PlacementRequestResult.RequestWinnerState requestWinnerState = placementRequestResult.getWinnerState();
                // With no winner state, fallback is false and fallback_name and fallback_reason
                // are null. The reason sent is the value field of the AuctionType, and it is also
                // null when the state has no reason.
                Boolean boolValueOf = requestWinnerState != null ? requestWinnerState.fallback : false;
                Intrinsics.checkNotNullParameter("fallback", "key");
                analyticsEventRequestAd.customParams.put("fallback", boolValueOf);
                String str = requestWinnerState != null ? requestWinnerState.fallbackName : null;
                Intrinsics.checkNotNullParameter("fallback_name", "key");
                analyticsEventRequestAd.customParams.put("fallback_name", str);
                Object fallbackReason = null;
                if (requestWinnerState != null) {
                    AuctionType reason = requestWinnerState.fallbackReason;
                    if (reason != null) {
                        fallbackReason = reason.value;
                    }
                }
                Intrinsics.checkNotNullParameter("fallback_reason", "key");
                analyticsEventRequestAd.customParams.put("fallback_reason", fallbackReason);
                EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, analyticsEventRequestAd, "event", analyticsEventRequestAd, false);
            }
        }
    }

    @Override
    public final Unit invoke(AdDisplay adDisplay, NetworkResult networkResult) {
        onShow(adDisplay, networkResult);
        return Unit.INSTANCE;
    }

    /**
     * Banner-only steps come first: start the timeout and pass the first display result to the
     * caller. Then, for every type, the show is published as a DisplayEvent, DisplayManager starts
     * waiting on the display and activity futures, and the impression listener is attached.
     */
    public final void onShow(final AdDisplay adDisplay, final NetworkResult networkResult) {
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        Intrinsics.checkNotNullParameter(networkResult, "winner");
        if (this.$adType == Constants.AdType.BANNER) {
            // trackBannerDisplay checks the type again. Calling it here is what starts the
            // five-second timeout for the banner.
            this.this$0.trackBannerDisplay(adDisplay, this.$adType);
            SettableFuture<DisplayResult> firstEventFuture = adDisplay.displayEventStream.getFirstEventFuture();
            Intrinsics.checkNotNullExpressionValue(firstEventFuture, "adDisplay.displayEventStream.firstEventFuture");
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = this.this$0.executorService;
            final Function3<DisplayResult, PlacementShow, AdDisplay, Unit> onDisplayResult = this.$onDisplayResult;
            final PlacementShow placementShow = this.$placementShow;
            SettableFuture.Listener listener = new SettableFuture.Listener() {
                @Override
                public final void onComplete(Object obj, Throwable th) {
                    DisplayWinnerAction.onFirstDisplayEvent(onDisplayResult, placementShow, adDisplay, (DisplayResult) obj, th);
                }
            };
            Intrinsics.checkNotNullParameter(firstEventFuture, "<this>");
            Intrinsics.checkNotNullParameter(scheduledThreadPoolExecutor, "executor");
            Intrinsics.checkNotNullParameter(listener, "listener");
            firstEventFuture.addListener(listener, scheduledThreadPoolExecutor);
        }
        CachedAdEvents cachedAdEvents = this.this$0.adLifecycleEvents;
        PlacementShow placementShow2 = this.$placementShow;
        cachedAdEvents.events.sendEvent(new CachedAdEvents.DisplayEvent(placementShow2, adDisplay));
        DisplayManager displayManager = this.this$0;
        displayManager.awaitDisplayListeners(displayManager.placementsHandler, this.$mediationRequest, adDisplay, this.$adType, this.$placementId);
        // adDisplayedListener feeds both the combined future in awaitDisplayListeners and this
        // impression listener, and each reacts to its completion on its own.
        SettableFuture<Boolean> settableFuture = adDisplay.adDisplayedListener;
        SettableFuture.Listener listener2 = new SettableFuture.Listener() {
            @Override
            public final void onComplete(Object obj, Throwable th) {
                DisplayWinnerAction.onAdDisplayed(networkResult, DisplayWinnerAction.this.this$0, DisplayWinnerAction.this.$placementId, DisplayWinnerAction.this.$mediationRequest, DisplayWinnerAction.this.$adType, DisplayWinnerAction.this.$placementRequestResult, (Boolean) obj, th);
            }
        };
        settableFuture.addListener(listener2, this.this$0.executorService);
    }
}
