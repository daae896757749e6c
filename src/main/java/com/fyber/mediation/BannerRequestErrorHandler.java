/*
 * Kotlin one-argument function that handles a failed banner request by logging the error message
 * and storing the throwable as the banner view's result for its next request interval.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.internal.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class BannerRequestErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final BannerView bannerView;

    public BannerRequestErrorHandler(BannerView bannerView) {
        super(1);
        this.bannerView = bannerView;
    }

    @Override
    public final Unit invoke(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "error");
        // trimMargin strips the whitespace up to and including the '|' on the second line, so the
        // log reads as two lines that start flush left.
        Logger.debug(StringsKt.trimMargin("BannerView - Banner request finished with an error - " + th.getMessage()
                + "\n                        |Setting its result to be used on the next time interval", "|"));
        // The failure is delivered through the result holder rather than thrown, so whatever reads
        // nextRequestResult receives this exception.
        this.bannerView.nextRequestResult.setException(th);
        return Unit.INSTANCE;
    }
}
