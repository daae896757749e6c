/*
 * Binds BannerView's bannerAutoRetry to one BannerView as a two-argument Kotlin function and runs
 * its body inline. That body loads the request into the foreground activity, or defers the load
 * until an activity resumes.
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

/*
 * Function reference to BannerView#bannerAutoRetry.
 */
public final class BannerAutoRetryReference extends FunctionReferenceImpl implements Function2 {
    public BannerAutoRetryReference(Object receiver) {
        // The arity 2, the owner class, the name and the JVM signature identify
        // bannerAutoRetry(ActivityProvider, MediationRequest) as the referenced function.
        super(2, receiver, BannerView.class, "bannerAutoRetry", "bannerAutoRetry(Lcom/fyber/fairbid/internal/ActivityProvider;Lcom/fyber/fairbid/mediation/request/MediationRequest;)V", 0);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ActivityProvider activityProvider = (ActivityProvider) p0;
        // Both arguments must be non-null; a null one throws before any load starts.
        Intrinsics.checkNotNullParameter(activityProvider, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        BannerView bannerView = (BannerView) this.receiver;
        bannerView.getClass();
        Activity foregroundActivity = activityProvider.getForegroundActivity();
        // With no foreground activity, a BannerActivityListener holding the request is registered
        // on the provider instead of loading now.
        if (foregroundActivity != null) {
            bannerView.bannerController.load(foregroundActivity, (MediationRequest) p1);
        } else {
            Logger.warn("The foreground activity was null. Waiting for a new resumed activity to show the banner.");
            activityProvider.addForegroundActivityListener(new BannerActivityListener(bannerView, (MediationRequest) p1));
        }
        return Unit.INSTANCE;
    }
}
