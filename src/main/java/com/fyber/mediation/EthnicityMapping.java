/*
 * Holds a fixed lookup table from the user ethnicity values to the offerwall Ethnicity values.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.user.Ethnicity;
import com.fyber.user.UserEthnicity;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class EthnicityMapping {

    /**
     * Indian, middle_eastern, native_american, pacific_islander and other all map to OTHER. The
     * table is therefore not one-to-one and cannot be reversed to recover the source value.
     */
    public static final Map<UserEthnicity, Ethnicity> ethnicityMap = MapsKt.mapOf(
            TuplesKt.to(UserEthnicity.asian, Ethnicity.ASIAN),
            TuplesKt.to(UserEthnicity.black, Ethnicity.BLACK),
            TuplesKt.to(UserEthnicity.hispanic, Ethnicity.HISPANIC),
            TuplesKt.to(UserEthnicity.indian, Ethnicity.OTHER),
            TuplesKt.to(UserEthnicity.middle_eastern, Ethnicity.OTHER),
            TuplesKt.to(UserEthnicity.native_american, Ethnicity.OTHER),
            TuplesKt.to(UserEthnicity.pacific_islander, Ethnicity.OTHER),
            TuplesKt.to(UserEthnicity.white, Ethnicity.WHITE),
            TuplesKt.to(UserEthnicity.other, Ethnicity.OTHER)
    );
}
