package com.fyber.fairbid.ads;

import android.app.Activity;
import android.content.Context;

import com.fyber.SdkHolder;
import com.fyber.fairbid.ads.offerwall.OfferWallListener;
import com.fyber.fairbid.ads.offerwall.ShowOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyListener;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.sdk.privacy.OfferWallPrivacyConsent;
import com.fyber.mediation.ActivityHolder;
import com.fyber.mediation.OfferWallCallback;
import com.fyber.mediation.OfferWallCloseListener;
import com.fyber.mediation.OfferWallEventReporter;
import com.fyber.mediation.OfferWallRequestParams;
import com.fyber.mediation.OfferWallIdUtils;
import com.fyber.mediation.SdkConfig;
import com.fyber.mediation.SdkProduct;
import com.fyber.mediation.SdkStartReporter;
import com.fyber.mediation.ShowCallback;
import com.fyber.mediation.VirtualCurrencyListenerHolder;
import com.fyber.mediation.VirtualCurrencyResponseHandler;
import com.fyber.mediation.VirtualCurrencyTracker;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequesterConfig;
import com.fyber.requesters.VirtualCurrencyRequester;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The offer wall's public API: the app starts it once with its app id, shows the offer wall by
 * placement and asks for the virtual currency the user earned. Shows are told to the
 * {@link OfferWallListener} given at the start, currency answers to the
 * {@link VirtualCurrencyListener}; every step is also reported as an event.
 */
public final class OfferWall {
    /**
     * The close listener of each show gets this reference itself, not its value, so a listener set
     * by a later start still hears that show's close.
     */
    private static final AtomicReference<OfferWallListener> listener = new AtomicReference<>();
    private static volatile boolean started;
    private static volatile String userId;
    private static volatile VirtualCurrencyListener virtualCurrencyListener;
    /**
     * Written only by the first start, before started becomes true; show, requestCurrency and
     * setConsent read them only after seeing started.
     */
    private static Context appContext;
    private static ActivityHolder activityHolder;
    private static OfferWallCallback analyticsReporter;

    private OfferWall() {
    }

    /**
     * Starts the offer wall once; a later call only replaces the listener and the activity. The
     * user id goes with every request.
     */
    public static synchronized void start(Activity activity, OfferWallStartOptions options, OfferWallListener offerWallListener) {
        listener.set(offerWallListener);
        ContextReference contextReference = ServiceLocator.INSTANCE.getContextReference();
        contextReference.register(activity, activity);
        // The listener and activity above are set before this check, so a repeat start still
        // updates them and changes nothing else.
        if (started) {
            return;
        }
        appContext = activity.getApplicationContext();
        activityHolder = new ActivityHolder(contextReference);
        // The user id is whatever setUserId stored before this call, or null; an id set later
        // reaches RequesterConfig through setUserId only.
        RequesterConfig.start(appContext, options.getAppId(), userId, options.getSecurityToken());
        SdkConfig.Builder config = new SdkConfig.Builder(options.getAppId()).withUserId(userId);
        config.securityToken = options.getSecurityToken();
        SdkHolder.getInstance().sdkConfig = new SdkConfig(config);
        ServiceLocator locator = ServiceLocator.INSTANCE;
        OfferWallRequestParams params = new OfferWallRequestParams(appContext,
                new OfferWallIdUtils(contextReference, options, locator.getExecutorService()), locator.getScreenUtils(),
                locator.getTrackingIdsUtils(), new Utils(), options);
        analyticsReporter = createAnalyticsReporter(params, options);
        locator.getCrashReporter().setOfferWallStartOptions(options);
        locator.getCrashReporter().setOfferWallHandler(params);
        // started is volatile and written after every field above, so a thread that reads it as
        // true also sees those fields set.
        started = true;
        // The start event goes out only once the offer wall counts as started.
        analyticsReporter.onInitialized();
    }

    /** Shows the offer wall of the placement (null: the app's default one) from the foreground activity. */
    public static void show(ShowOptions showOptions, String placementId) {
        // A show before start is dropped with a log; the offer wall listener hears nothing of it.
        if (!started) {
            Logger.error("OfferWall - show(" + placementId + ") before start");
            return;
        }
        // Taken before the show event is reported; the close listener gets this time along with
        // the options.
        long startTime = System.currentTimeMillis();
        analyticsReporter.onShow(showOptions, placementId);
        OfferWallCloseListener closeListener = new OfferWallCloseListener(listener, analyticsReporter, startTime, showOptions);
        OfferWallRequester.create(new ShowCallback(closeListener, placementId, activityHolder))
                .withPlacementId(placementId)
                .closeOnRedirect(showOptions.getCloseOnRedirect$fairbid_sdk_release())
                .addParameters(showOptions.getCustomParams$fairbid_sdk_release())
                .request(appContext);
    }

    /** Asks the currency server for the coins earned since the last request; the answer goes to the listener. */
    public static void requestCurrency(VirtualCurrencyRequestOptions options) {
        if (!started) {
            Logger.error("OfferWall - requestCurrency() before start");
            return;
        }
        analyticsReporter.onVirtualCurrencyRequest(options);
        // The currency listener is read now, so one set after this call does not get this answer;
        // if none was set, null goes to the holder.
        VirtualCurrencyListenerHolder holder = new VirtualCurrencyListenerHolder(virtualCurrencyListener,
                new VirtualCurrencyTracker(analyticsReporter, System.currentTimeMillis()), options);
        VirtualCurrencyRequester.create(new VirtualCurrencyResponseHandler(options, holder))
                .forCurrencyId(options.getCurrencyId$fairbid_sdk_release())
                .notifyUserOnReward(options.getToastOnReward$fairbid_sdk_release())
                .request(appContext);
    }

    /** The user's privacy consent (GDPR or CCPA) for the offer wall; reported as an event. */
    public static void setConsent(OfferWallPrivacyConsent consent) {
        // Consent given before start is logged and dropped, not kept for later.
        if (!started) {
            Logger.error("OfferWall - setConsent() before start");
            return;
        }
        analyticsReporter.onPrivacyConsent(consent);
    }

    /**
     * Allowed before start; the current listener is read by each requestCurrency call.
     */
    public static void setVirtualCurrencyListener(VirtualCurrencyListener currencyListener) {
        virtualCurrencyListener = currencyListener;
    }

    /**
     * Allowed before or after start: before, start passes the id into RequesterConfig.start and
     * the SDK config; after, only RequesterConfig gets it.
     */
    public static void setUserId(String id) {
        userId = id;
        RequesterConfig.setUserId(id);
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * The offer wall's events: its start event (module "Offer Wall", with the offer wall's own
     * parameters) and its show and currency events, through the SDK's event tracker.
     */
    private static OfferWallCallback createAnalyticsReporter(OfferWallRequestParams params, OfferWallStartOptions options) {
        ServiceLocator locator = ServiceLocator.INSTANCE;
        SdkStartReporter startReporter = locator.createSdkStartReporter(SdkProduct.OFFERWALL, params, options);
        return new OfferWallEventReporter(startReporter, locator.getEventFactory(), locator.getAnalyticsEventTracker(),
                locator.getClockHelper());
    }

    public static boolean isStarted$fairbid_sdk_release() {
        return started;
    }
}
