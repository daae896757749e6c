package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.user.SexualOrientation;
import com.fyber.user.UserSexualOrientation;

import java.util.Map;

import kotlin.i0.j0;
import kotlin.t;

public final class SexualOrientationMapping {

    /**
     * Maps every shown user orientation to an offerwall value; unknown becomes OTHER, so a value
     * not listed here yields a null lookup.
     */
    public static final Map<UserSexualOrientation, SexualOrientation> orientationMapping =
            j0.k(
                    t.a(UserSexualOrientation.straight, SexualOrientation.HETEROSEXUAL),
                    t.a(UserSexualOrientation.bisexual, SexualOrientation.BISEXUAL),
                    t.a(UserSexualOrientation.gay, SexualOrientation.HOMOSEXUAL),
                    t.a(UserSexualOrientation.unknown, SexualOrientation.OTHER)
            );
}
