package com.fyber.mediation;

import kotlin.i0.j0;
import kotlin.t;

public final class LgpdFlagParams extends PrivacyDataMap {

    public LgpdFlagParams(boolean lgpdApplies) {
        // Builds a single-entry map whose "lgpd_flag" key holds the given boolean.
        super(j0.e(t.a("lgpd_flag", lgpdApplies)));
    }
}
