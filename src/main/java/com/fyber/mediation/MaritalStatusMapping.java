package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.user.MaritalStatus;
import com.fyber.user.UserMaritalStatus;

import java.util.Map;

import kotlin.i0.j0;
import kotlin.t;

public final class MaritalStatusMapping {

    /**
     * The five listed statuses map one to one; a status not listed here gives null.
     */
    public static final Map<UserMaritalStatus, MaritalStatus> maritalStatusMapping = j0.k(
            t.a(UserMaritalStatus.single, MaritalStatus.SINGLE),
            t.a(UserMaritalStatus.married, MaritalStatus.MARRIED),
            t.a(UserMaritalStatus.divorced, MaritalStatus.DIVORCED),
            t.a(UserMaritalStatus.engaged, MaritalStatus.ENGAGED),
            t.a(UserMaritalStatus.relationship, MaritalStatus.RELATIONSHIP)
    );
}
