/*
 * Acts as a bound function reference to bannerAutoRetry on a BannerView. invoke takes an
 * ActivityProvider and a MediationRequest and shows the banner on the current foreground activity.
 * When there is no foreground activity, it registers a PendingBannerShow so the show waits for the
 * next resumed activity.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.request.MediationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class BannerAutoRetryReference2 extends FunctionReferenceImpl implements Function2 {
    public BannerAutoRetryReference2(Object obj) {
        // The reference takes two arguments and is bound to the BannerView receiver, which invoke
        // reads back from this.receiver.
        super(2, obj, BannerView.class, "bannerAutoRetry", "bannerAutoRetry(Lcom/fyber/fairbid/internal/ActivityProvider;Lcom/fyber/fairbid/mediation/request/MediationRequest;)V", 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActivityProvider provider = (ActivityProvider) obj;
        MediationRequest request = (MediationRequest) obj2;
        Intrinsics.checkNotNullParameter(provider, "p0");
        Intrinsics.checkNotNullParameter(request, "p1");
        BannerView bannerView = (BannerView) this.receiver;
        Activity foregroundActivity = provider.getForegroundActivity();
        if (foregroundActivity != null) {
            bannerView.bannerPresenter.show(foregroundActivity, request);
        } else {
            Logger.warn("The foreground activity was null. Waiting for a new resumed activity to show the banner.");
            provider.addActivityResumedListener(new PendingBannerShow(bannerView, request));
        }
        // Unit is returned because the referenced method returns nothing.
        return Unit.INSTANCE;
    }
}
