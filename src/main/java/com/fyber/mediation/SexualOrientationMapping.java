/*
 * Translates UserSexualOrientation values into the offerwall SexualOrientation enum through a
 * fixed map built once when the class loads.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.user.SexualOrientation;
import com.fyber.user.UserSexualOrientation;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class SexualOrientationMapping {

    /**
     * User value unknown maps to OTHER, and each other listed value maps to its matching
     * orientation; looking up a key that has no entry gives null.
     */
    public static final Map<UserSexualOrientation, SexualOrientation> orientationMapping =
            MapsKt.mapOf(
                    TuplesKt.to(UserSexualOrientation.straight, SexualOrientation.HETEROSEXUAL),
                    TuplesKt.to(UserSexualOrientation.bisexual, SexualOrientation.BISEXUAL),
                    TuplesKt.to(UserSexualOrientation.gay, SexualOrientation.HOMOSEXUAL),
                    TuplesKt.to(UserSexualOrientation.unknown, SexualOrientation.OTHER)
            );
}
