/*
 * Wraps one boolean in a privacy data map that has a single lgpd_flag entry.
 */
package com.fyber.mediation;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class LgpdFlagParams extends PrivacyDataMap {

    public LgpdFlagParams(boolean lgpdApplies) {
        super(MapsKt.mapOf(TuplesKt.to("lgpd_flag", lgpdApplies)));
    }
}
