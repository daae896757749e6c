/*
 * Adapts a Throwable callback into a banner error. The throwable's message, which may be null, is
 * forwarded together with RequestFailure.UNKNOWN.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.internal.BannerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BannerErrorCallback extends Lambda implements Function1 {
    public final BannerView bannerView;

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "error");
        BannerView bannerView = this.bannerView;
        String message = th.getMessage();
        RequestFailure requestFailure = RequestFailure.UNKNOWN;
        Intrinsics.checkNotNullParameter(requestFailure, "failure");
        bannerView.onBannerError(new BannerError(message, requestFailure));
        return Unit.INSTANCE;
    }

    public BannerErrorCallback(BannerView bannerView) {
        super(1);
        this.bannerView = bannerView;
    }
}
