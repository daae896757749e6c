/*
 * Wraps the given GDPR string as a one-entry privacy data map under the key gdpr_string.
 */
package com.fyber.mediation;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class GdprStringData extends PrivacyDataMap {
    public GdprStringData(String gdprString) {
        super(MapsKt.mapOf(TuplesKt.to("gdpr_string", gdprString)));
    }
}
