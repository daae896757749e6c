package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.user.Ethnicity;
import com.fyber.user.UserEthnicity;

import java.util.Map;

import kotlin.i0.j0;
import kotlin.t;

public final class EthnicityMapping {

    /**
     * Several user ethnicities have no matching entry and are collapsed into OTHER, so this
     * mapping cannot be reversed.
     */
    public static final Map<UserEthnicity, Ethnicity> ethnicityMap = j0.k(
            t.a(UserEthnicity.asian, Ethnicity.ASIAN),
            t.a(UserEthnicity.black, Ethnicity.BLACK),
            t.a(UserEthnicity.hispanic, Ethnicity.HISPANIC),
            t.a(UserEthnicity.indian, Ethnicity.OTHER),
            t.a(UserEthnicity.middle_eastern, Ethnicity.OTHER),
            t.a(UserEthnicity.native_american, Ethnicity.OTHER),
            t.a(UserEthnicity.pacific_islander, Ethnicity.OTHER),
            t.a(UserEthnicity.white, Ethnicity.WHITE),
            t.a(UserEthnicity.other, Ethnicity.OTHER)
    );
}
