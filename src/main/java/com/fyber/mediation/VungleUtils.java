/*
 * Static facts about the Vungle integration: its required activity, required permissions,
 * supported ad types and SDK version. It also maps Vungle exception codes to RequestFailure kinds.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;
import com.vungle.warren.error.VungleException;

import java.util.EnumSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VungleUtils {
    public static final List<String> requiredActivities = CollectionsKt.listOf("com.vungle.warren.ui.VungleActivity");
    public static final EnumSet<Constants.AdType> supportedAdTypes = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    public static final String sdkVersion = Utils.getValueWithoutInlining("com.vungle.warren.BuildConfig", "VERSION_NAME", "0");
    public static final List<String> requiredPermissions = CollectionsKt.listOf("android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");

    public static final RequestFailure toRequestFailure(VungleException vungleException) {
        // Codes are grouped into NO_FILL, UNKNOWN, INTERNAL, CONFIGURATION_ERROR,
        // ADAPTER_NOT_STARTED and NETWORK_ERROR. For example, 12 gives NO_FILL, 28 gives
        // CONFIGURATION_ERROR and 33 gives NETWORK_ERROR.
        switch (vungleException.getExceptionCode()) {
            case 1:
            case 12:
                return RequestFailure.NO_FILL;
            case 2:
                return RequestFailure.UNKNOWN;
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 10:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 25:
            case 26:
            case 27:
            case 29:
            case 30:
            case 31:
            case 32:
                return RequestFailure.INTERNAL;
            case 6:
            case 13:
            case 28:
            case 34:
                return RequestFailure.CONFIGURATION_ERROR;
            case 9:
                return RequestFailure.ADAPTER_NOT_STARTED;
            case 11:
            case 14:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 33:
                return RequestFailure.NETWORK_ERROR;
            default:
                // Any code not listed, such as 0 or 35, is treated as no fill, the same as codes 1
                // and 12.
                return RequestFailure.NO_FILL;
        }
    }
}
