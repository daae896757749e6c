package com.fyber.mediation;

import com.fyber.fairbid.internal.Constants;

/**
 * The number that events give each ad type as "placement_type".
 */
public final class AdTypeMapper {
    private AdTypeMapper() {
    }

    /** 1 interstitial, 2 rewarded, 3 banner, 0 for an unknown type. */
    public static int toId(Constants.AdType adType) {
        // Switching on a null ad type throws NullPointerException. UNKNOWN and any type not listed
        // give 0.
        switch (adType) {
            case INTERSTITIAL:
                return 1;
            case REWARDED:
                return 2;
            case BANNER:
                return 3;
            default:
                return 0;
        }
    }
}
