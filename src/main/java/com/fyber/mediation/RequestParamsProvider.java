/*
 * Assembles a new map of app, device, locale, SDK, user and identifier parameters on each
 * getParams call. Values that may be missing, such as the Amazon device id, language, user id,
 * advertising id and app set id, are left out of the map rather than stored as null. The
 * advertising id and app set id come from idUtils lookups, each given 5000L, and are read fresh on
 * every call.
 */
package com.fyber.mediation;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.user.UserInfo;
import com.fyber.renderer.sdk.config.RendererInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RequestParamsProvider implements AdEventSource {

    public final Context appContext;

    public final IdUtils idUtils;

    public final ScreenMetrics screenUtils;

    public final TrackingIdsUtils trackingIdsUtils;

    public final Utils genericUtils;

    public final FairBidStartOptions startOptions;

    public RequestParamsProvider(Context context,
                                 IdUtils idUtils,
                                 ScreenMetrics screenUtils,
                                 TrackingIdsUtils trackingIdsUtils,
                                 Utils genericUtils,
                                 FairBidStartOptions startOptions) {
        this.idUtils = idUtils;
        this.screenUtils = screenUtils;
        this.trackingIdsUtils = trackingIdsUtils;
        this.genericUtils = genericUtils;
        this.startOptions = startOptions;
        // Only the application context is kept, so the provider holds no reference to the Activity
        // or other short-lived context it was given.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        String amazonDeviceId;
        DeviceIdSource.AdvertisingIdInfo tokenStatus;
        DeviceIdSource.AppSetIdInfo scopedKey;
        Locale locale;
        String locale_language;
        // amazon_device_id is added only on Amazon devices, and its value comes from idUtils' lazy
        // holder.
        if (genericUtils.isRunningOnAmazonDevice()) {
            amazonDeviceId = (String) idUtils.amazonDeviceId.getValue();
            map.put("amazon_device_id", amazonDeviceId);
        }
        map.put("module", "FairBid");
        // The auto-requesting flag is read when getParams runs, so each map reflects its value at
        // that moment.
        map.put("auto_requesting_enabled", startOptions.autoRequestingEnabled.get());
        map.put("app_id", startOptions.appId);
        map.put("app_name", Utils.getAppName(appContext));
        map.put("app_version", AppVersions.getAppVersion(appContext));
        map.put("bundle_id", appContext.getPackageName());
        map.put("country_code", Utils.getCountryIso(appContext));
        map.put("device_model", Build.MODEL);
        map.put("device_type", screenUtils.isTablet() ? "tablet" : "phone");
        locale = Utils.getLocale(appContext);
        // language_code is omitted when no locale is available. Otherwise it is lowercased with
        // Locale.US so the result does not depend on the device's default locale; "EN" becomes
        // "en".
        if (locale != null) {
            locale_language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(locale_language, "locale.language");
            Locale locale2 = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale2, "US");
            Object obj = locale_language.toLowerCase(locale2);
            map.put("language_code", obj);
        }
        map.put("os_name", "android");
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("renderer_version", RendererInfo.getVersion());
        map.put("sdk_version", "3.43.0");
        map.put("emulator", genericUtils.isEmulator());
        String rawUserId = UserInfo.getRawUserId();
        // user_id appears only when a raw user id has been set.
        if (rawUserId != null) {
            map.put("user_id", rawUserId);
        }
        tokenStatus = idUtils.getAdvertisingId(5000L);
        // AAID and the tracking flag appear only when the advertising id lookup returns info. If
        // limit-ad-tracking is true, advertising_tracking_enabled is false.
        if (tokenStatus != null) {
            map.put("AAID", tokenStatus.id);
            // The tracking flag is the inverse of the limit-ad-tracking flag.
            map.put("advertising_tracking_enabled", (boolean) (tokenStatus.limitAdTrackingEnabled ^ true));
        }
        scopedKey = idUtils.getAppSetId(5000L);
        if (scopedKey != null) {
            map.put("app_set_id", scopedKey.id);
            // app_set_id_scope is added only when the scope is non-empty, while app_set_id is
            // added whenever lookup info exists.
            if (!TextUtils.isEmpty(scopedKey.scope)) {
                map.put("app_set_id_scope", scopedKey.scope);
            }
        }
        map.put("install_id", trackingIdsUtils.getInstallId());
        return map;
    }
}
