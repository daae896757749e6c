/*
 * Loads a Mintegral banner for one unit id and offers it for display. load() builds an
 * MBBannerView with a size chosen once in the constructor, wraps it in a FrameLayout, attaches a
 * MintegralBannerListener that completes the caller's fetch future, and starts the load. show()
 * needs both a built view and a foreground activity; with both present it sends a
 * MintegralBannerWrapper on the display stream, and otherwise a NOT_READY error.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.mintegral.MintegralInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MintegralCachedBannerAd extends AbstractCachedAd {

    public final String unitId;
    public final Context context;
    public final ActivityProvider activityProvider;
    public final ScreenMetrics screenUtils;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;
    /**
     * Size type 3 on a tablet and 4 otherwise, with zero width and height; fixed for the life of
     * the object.
     */
    public final BannerSize bannerSize;
    public MBBannerView bannerView;
    public FrameLayout bannerFrame;

    public MintegralCachedBannerAd(String unitId, Context context, ActivityProvider activityProvider, ScreenMetrics screenUtils, MintegralInterceptor mintegralInterceptor, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(mintegralInterceptor, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.unitId = unitId;
        this.context = context;
        this.activityProvider = activityProvider;
        this.screenUtils = screenUtils;
        this.metadataProvider = mintegralInterceptor;
        this.adDisplay = adDisplay;
        this.bannerSize = new BannerSize(screenUtils.isTablet() ? 3 : 4, 0, 0);
    }

    /** Loads the unit's banner in its frame; the listener completes the fetch. */
    public final void load(SettableFuture<DisplayableFetchResult> fetchResult) {
        Logger.debug("MintegralCachedBannerAd - load() called");
        MBBannerView view = new MBBannerView(this.context);
        // The view is initialised with this unit id and the fixed size before its listener is set
        // and before load() runs.
        view.init(this.bannerSize, null, this.unitId);
        view.setBannerAdListener(new MintegralBannerListener(this, fetchResult));
        FrameLayout frame = new FrameLayout(this.context);
        frame.addView(view);
        // Stored before load() starts, so show() can find the view once the listener reports
        // success; a second load() replaces both view and frame.
        this.bannerView = view;
        this.bannerFrame = frame;
        view.load();
    }

    /**
     * Always true; show() decides readiness from bannerView and the foreground activity.
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MintegralCachedBannerAd - show() called");
        MBBannerView mBBannerView = this.bannerView;
        Activity foregroundActivity = this.activityProvider.getForegroundActivity();
        Unit unit = null;
        // A missing view because load() never ran, or no foreground activity, leads to the
        // NOT_READY error below.
        if (mBBannerView != null && foregroundActivity != null) {
            // The wrapper receives the activity provider and the current foreground activity along
            // with the view.
            this.adDisplay.displayEventStream.sendEvent(new DisplayResult(new MintegralBannerWrapper(mBBannerView, this.activityProvider, foregroundActivity)));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            EventStream<DisplayResult> eventStream = this.adDisplay.displayEventStream;
            eventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, "Error when showing", RequestFailure.INTERNAL)));
        }
        return this.adDisplay;
    }
}
