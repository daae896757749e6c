/*
 * Static helpers for the Google ad integration: they map a Google AdError code to the mediation
 * layer's DisplayResult.Error, pick a Google AdSize for a banner request from the banner options
 * and screen metrics, and derive an MD5-hashed device id. The methods share no state and read
 * nothing from the INSTANCE singleton, so each can be called on its own in any order.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class AdUtils {
    public static final AdUtils INSTANCE = new AdUtils();

    /**
     * Codes 0 to 4 each map to a fixed error type and message. A null adError and any other code
     * both fall through to INTERNAL_ERROR with the message Unknown. For example, code 3 yields
     * APP_NOT_FOREGROUND, while code 0 yields INTERNAL_ERROR with a different message.
     */
    public static DisplayResult.Error toDisplayError(AdError adError) {
        Integer errorCode = null;
        if (adError != null) {
            errorCode = Integer.valueOf(adError.getCode());
        }
        if (errorCode == null || errorCode.intValue() != 0) {
            if (errorCode == null || errorCode.intValue() != 1) {
                if (errorCode == null || errorCode.intValue() != 2) {
                    if (errorCode == null || errorCode.intValue() != 3) {
                        if (errorCode == null || errorCode.intValue() != 4) {
                            return new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "Unknown", null);
                        }
                        return new DisplayResult.Error(DisplayResult.ErrorType.AD_EXPIRED, "There was an error on show", null);
                    }
                    return new DisplayResult.Error(DisplayResult.ErrorType.APP_NOT_FOREGROUND, "The ad can not be shown when the app is not in foreground", null);
                }
                return new DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, "The ad has not been successfully loaded", null);
            }
            return new DisplayResult.Error(DisplayResult.ErrorType.AD_REUSED, "The rewarded ad has already been shown. RewardedAd objects are one-time use objects and can only be shown once. Instantiate and load a new RewardedAd to display a new ad", null);
        }
        return new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "Something happened internally", null);
    }

    /**
     * MREC options return MEDIUM_RECTANGLE before any display metrics are read, and null options
     * can never match MREC. Adaptive options get an anchored adaptive size for the current
     * orientation, and every other case gets a fixed size.
     */
    public static AdSize getBannerAdSize(Activity activity, ScreenMetrics screenUtils, InternalBannerOptions internalBannerOptions) {
        AdSize adSize;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        if ((internalBannerOptions != null ? internalBannerOptions.getBannerSize() : null) == BannerSize.MREC) {
            AdSize MEDIUM_RECTANGLE = AdSize.MEDIUM_RECTANGLE;
            Intrinsics.checkNotNullExpressionValue(MEDIUM_RECTANGLE, "MEDIUM_RECTANGLE");
            return MEDIUM_RECTANGLE;
        }
        screenUtils.getClass();
        Display densityDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics densityMetrics = new DisplayMetrics();
        densityDisplay.getMetrics(densityMetrics);
        float density = densityMetrics.density;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float screenWidth = displayMetrics.widthPixels;
        // The adaptive width is passed in dp: the container's pixel width, or the screen width
        // when there is no container, divided by density and truncated. For example, 1080 px at
        // density 2.75 gives 392.7, cast to 392.
        if (((internalBannerOptions == null || !internalBannerOptions.isAdaptive()) ? 0 : 1) != 0) {
            View container = internalBannerOptions.getContainer();
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, container != null ? (int) (container.getWidth() / density) : (int) (screenWidth / density));
            Intrinsics.checkNotNullExpressionValue(adSize, "{\n            val adWidt…ivity, adWidth)\n        }");
        } else {
            // Non-adaptive requests use LEADERBOARD on tablets and BANNER elsewhere.
            adSize = screenUtils.isTablet() ? AdSize.LEADERBOARD : AdSize.BANNER;
            Intrinsics.checkNotNullExpressionValue(adSize, "{\n            if (screen…R\n            }\n        }");
        }
        return adSize;
    }

    /**
     * Hashes the Settings.Secure android_id. It uses the literal emulator instead when the content
     * resolver or the id is null, or when Build.DEVICE starts with generic, so all such devices
     * share one hashed id.
     */
    public static String getHashedDeviceId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ContentResolver contentResolver = context.getContentResolver();
        String deviceId = contentResolver == null ? null : Settings.Secure.getString(contentResolver, "android_id");
        if (deviceId == null) {
            deviceId = "emulator";
        } else {
            String DEVICE = Build.DEVICE;
            Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
            if (StringsKt.startsWith(DEVICE, "generic", false)) {
                deviceId = "emulator";
            }
        }
        String hashedId = null;
        int i = 0;
        // A missing MD5 algorithm is retried once; any other failure gives up.
        while (i < 2) {
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                byte[] bytes = deviceId.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                instance.update(bytes);
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // %032X prints the digest, read as an unsigned number, as 32 uppercase hex digits
                // padded on the left with zeros, so a digest with leading zero bytes keeps its
                // full length.
                String format = String.format(Locale.US, "%032X", Arrays.copyOf(new Object[]{
                        new BigInteger(1, instance.digest())
                }, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                hashedId = format;
            } catch (NoSuchAlgorithmException e) {
                i++;
                continue;
            } catch (ArithmeticException e) {
            }
            break;
        }
        // This is null when MD5 is still unavailable after the second attempt, or when an
        // ArithmeticException ends the loop before hashedId is assigned.
        return hashedId;
    }
}
