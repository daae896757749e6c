/*
 * Builds a device identifier by joining the build's product name and the secure android_id setting
 * with an underscore; for example, product P and id A give "P_A".
 */
package com.fyber.mediation;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceIdProvider extends Lambda implements Function0 {

    public final IdUtils owner;

    @Override
    public final Object invoke() {
        IdUtils idUtils = this.owner;
        String str = Build.PRODUCT;
        Context context = idUtils.context;
        String str2 = null;
        if (context != null) {
            str2 = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        // Without a context, or when either value is null, the fixed string "unknown" is returned
        // instead.
        if (!(str == null || str2 == null)) {
            return str + "_" + str2;
        }
        return "unknown";
    }

    public DeviceIdProvider(IdUtils idUtils) {
        super(0);
        this.owner = idUtils;
    }
}
