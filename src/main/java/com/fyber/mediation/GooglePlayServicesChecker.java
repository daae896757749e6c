package com.fyber.mediation;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.g_2;
import kotlin.h_2;
import kotlin.n0.c.a;
import kotlin.n0.d.n;
import kotlin.n0.d.p;

/**
 * Google Play services availability, checked once when first read and cached afterwards.
 */
public final class GooglePlayServicesChecker {
    public final g_2 playServicesAvailable;
    public final Context context;

    public GooglePlayServicesChecker(Context context) {
        n.h(context, "context");
        this.context = context;
        // Lazily checks whether Google Play services are available on the device
        final class AvailabilityCheck extends p implements a {
            @Override
            public final Object invoke() {
                // Result code 0 is the library's success constant; any other status counts as
                // unavailable.
                return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(GooglePlayServicesChecker.this.context) == 0;
            }

            public AvailabilityCheck() {
                super(0);
            }
        }
        this.playServicesAvailable = h_2.b(new AvailabilityCheck());
    }
}
