/*
 * Holds a lookup from the user API's gender values to the ads API's Gender; male, female and other
 * are the only keys, so any other value looks up as null.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.user.Gender;
import com.fyber.user.UserGender;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class GenderMapper extends Object {

    public static final Map<UserGender, Gender> genderMap = MapsKt.mapOf(
        TuplesKt.to(UserGender.male, Gender.MALE),
        TuplesKt.to(UserGender.female, Gender.FEMALE),
        TuplesKt.to(UserGender.other, Gender.OTHER)
    );
}
