/*
 * Factory behind OguryCachedInterstitialAd's lazy: each invoke builds a new OguryInterstitialAd
 * from the stored context and ad unit id.
 */
package com.fyber.mediation;

import android.content.Context;

import com.ogury.ed.OguryInterstitialAd;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OguryInterstitialInitializer extends Lambda implements Function0 {

    public final Singleton apiWrapper;
    public final Context appContext;
    public final String unitId;

    @Override
    public final Object invoke() {
        Singleton wrapper = this.apiWrapper;
        Context context = this.appContext;
        String adUnitId = this.unitId;
        // The wrapper's interstitial factory, inlined
        wrapper.getClass();
        // These checks run at invoke time, so a null context or unit id fails on the lazy's first
        // use, not when the initializer is built. The getClass call above likewise throws if the
        // wrapper is null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        return new OguryInterstitialAd(context, adUnitId);
    }

    public OguryInterstitialInitializer(Singleton apiWrapper, Context context, String str) {
        super(0);
        this.apiWrapper = apiWrapper;
        this.appContext = context;
        this.unitId = str;
    }
}
