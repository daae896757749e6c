/*
 * Translates UserMaritalStatus values into the offerwall MaritalStatus enum through a fixed map
 * built once when the class loads.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.user.MaritalStatus;
import com.fyber.user.UserMaritalStatus;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class MaritalStatusMapping {

    /**
     * Five pairs, one per listed status; looking up a key that has no entry here gives null, so
     * callers must handle a missing mapping.
     */
    public static final Map<UserMaritalStatus, MaritalStatus> maritalStatusMapping = MapsKt.mapOf(
            TuplesKt.to(UserMaritalStatus.single, MaritalStatus.SINGLE),
            TuplesKt.to(UserMaritalStatus.married, MaritalStatus.MARRIED),
            TuplesKt.to(UserMaritalStatus.divorced, MaritalStatus.DIVORCED),
            TuplesKt.to(UserMaritalStatus.engaged, MaritalStatus.ENGAGED),
            TuplesKt.to(UserMaritalStatus.relationship, MaritalStatus.RELATIONSHIP)
    );
}
