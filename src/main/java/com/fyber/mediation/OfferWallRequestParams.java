/*
 * Builds the parameters of an Offer Wall request into a new map on each getParams call. The map
 * holds app and device facts, the start options, optional user and advertising ids, and the
 * install id. The Amazon id, language, user id, advertising id and app set id are left out when
 * unavailable rather than put as null.
 */
package com.fyber.mediation;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fyber.fairbid.ads.OfferWall;
import com.fyber.fairbid.ads.OfferWallStartOptions;
import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.internal.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class OfferWallRequestParams implements AdEventSource {

    public final OfferWallIdUtils idUtils;
    public final ScreenMetrics screenUtils;
    public final TrackingIdsUtils trackingIdsUtils;
    public final Utils genericUtils;
    public final OfferWallStartOptions startOptions;
    public final Context appContext;

    public OfferWallRequestParams(
            Context context,
            OfferWallIdUtils idUtils,
            ScreenMetrics screenUtils,
            TrackingIdsUtils trackingIDsUtils,
            Utils genericUtils,
            OfferWallStartOptions offerWallStartOptions
    ) {
        this.idUtils = idUtils;
        this.screenUtils = screenUtils;
        this.trackingIdsUtils = trackingIDsUtils;
        this.genericUtils = genericUtils;
        startOptions = offerWallStartOptions;
        // Holding only the application context means an Activity passed in is not retained.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        if (genericUtils.isRunningOnAmazonDevice()) {
            // Added only on Amazon devices, and the cast assumes the id value is a String.
            params.put("amazon_device_id", (String) idUtils.amazonDeviceId.getValue());
        }

        params.put("module", "Offer Wall");
        // Auto requesting is sent as false on every call.
        params.put("auto_requesting_enabled", false);
        params.put("app_id", startOptions.getAppId());
        params.put("uses_vc", startOptions.getUsesVc());

        params.put("app_name", Utils.getAppName(appContext));
        params.put("app_version", AppVersions.getAppVersion(appContext));
        params.put("bundle_id", appContext.getPackageName());
        // Unlike user_id, country_code is put even when getCountryIso returns null.
        params.put("country_code", Utils.getCountryIso(appContext));
        params.put("device_model", Build.MODEL);
        params.put("device_type", screenUtils.isTablet() ? "tablet" : "phone");

        Locale locale = Utils.getLocale(appContext);

        if (locale != null) {
            // Locale.US is used for lower-casing so the device locale cannot change the result;
            // for example, "EN" becomes "en".
            params.put("language_code", locale.getLanguage().toLowerCase(Locale.US));
        }

        params.put("os_name", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("renderer_version", "3.43.0");
        params.put("sdk_version", "3.43.0");
        params.put("emulator", genericUtils.isEmulator());

        String userId = OfferWall.getUserId();

        if (userId != null) {
            params.put("user_id", userId);
        }

        // Each id lookup is passed 5000L and may return null, in which case its keys are left out.
        DeviceIdSource.AdvertisingIdInfo aaid = idUtils.getAdvertisingId(5000L);

        // The tracking flag is sent as the inverse of aaid.limitAdTrackingEnabled.
        if (aaid != null) {
            params.put("AAID", aaid.id);
            params.put("advertising_tracking_enabled", !aaid.limitAdTrackingEnabled);
        }

        DeviceIdSource.AppSetIdInfo appSetId = idUtils.getAppSetId(5000L);

        if (appSetId != null) {
            params.put("app_set_id", appSetId.id);
            String scope = appSetId.scope;

            // The scope is sent only when it is non-empty; a null or empty scope leaves the key
            // out.
            if (!TextUtils.isEmpty(scope)) {
                params.put("app_set_id_scope", scope);
            }
        }

        params.put("install_id", trackingIdsUtils.getInstallId());

        return params;
    }
}
