/*
 * Decides on first access to playServicesAvailable whether Google Play services report success on
 * this device, then keeps that answer for later reads.
 */
package com.fyber.mediation;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GooglePlayServicesChecker {
    public final Lazy playServicesAvailable;
    public final Context context;

    public GooglePlayServicesChecker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Lazily checks whether Google Play services are available on the device
        final class AvailabilityCheck extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // Status 0 is the library's SUCCESS value; any other status, such as missing or
                // outdated services, yields false.
                return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(GooglePlayServicesChecker.this.context) == 0;
            }

            public AvailabilityCheck() {
                super(0);
            }
        }
        // Kotlin's lazy is synchronized by default, so the check runs at most once even with
        // concurrent readers.
        this.playServicesAvailable = LazyKt.lazy(new AvailabilityCheck());
    }
}
