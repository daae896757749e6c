/*
 * A cached banner ad whose view is built on first show rather than at construction. The
 * constructor stores its dependencies and wraps a view builder in a Lazy that captures the slot id
 * i. show() forces that Lazy, wraps the view, and sends it as a successful display result on the
 * AdDisplay's display stream. Availability is always reported as true.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.my.target.ads.MyTargetView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MyTargetCachedBannerAd extends MyTargetCachedAd {
    public final Context context;
    public final ScreenMetrics screenUtils;
    public final AdDisplay adDisplay;
    /**
     * Holds the MyTargetView, which is created at most once on the first getValue(), so repeated
     * show() calls reuse the same view.
     */
    public final Lazy bannerView;

    public MyTargetCachedBannerAd(final int i, Context context, ScreenMetrics screenUtils, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.context = context;
        this.screenUtils = screenUtils;
        this.adDisplay = adDisplay;
        // Builds the banner view lazily, sized for tablet or phone
        class BannerViewCreator extends Lambda implements Function0 {
            BannerViewCreator() {
                super(0);
            }

            @Override
            public final Object invoke() {
                MyTargetView myTargetView = new MyTargetView(MyTargetCachedBannerAd.this.context);
                int i2 = i;
                MyTargetCachedBannerAd banner = MyTargetCachedBannerAd.this;
                // The slot id is the int passed to the constructor and captured by this builder.
                myTargetView.setSlotId(i2);
                // Tablets get a 728x90 banner and all other devices get a 320x50 banner.
                if (banner.screenUtils.isTablet()) {
                    MyTargetView.AdSize adSize = MyTargetView.AdSize.ADSIZE_728x90;
                    Intrinsics.checkNotNullExpressionValue(adSize, "ADSIZE_728x90");
                    myTargetView.setAdSize(adSize);
                } else {
                    MyTargetView.AdSize adSize2 = MyTargetView.AdSize.ADSIZE_320x50;
                    Intrinsics.checkNotNullExpressionValue(adSize2, "ADSIZE_320x50");
                    myTargetView.setAdSize(adSize2);
                }
                // Automatic ad refresh is turned off for this view.
                myTargetView.setRefreshAd(false);
                return myTargetView;
            }
        }
        this.bannerView = LazyKt.lazy(new BannerViewCreator());
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MyTargetCachedBannerAd - onShow() called");
        // Reading the Lazy value here is what first builds the view.
        MyTargetBannerWrapper displayable = new MyTargetBannerWrapper((MyTargetView) this.bannerView.getValue());
        this.adDisplay.displayEventStream.sendEvent(new DisplayResult(displayable));
        // Returns the same AdDisplay that was given to the constructor, after the success event
        // has been sent on it.
        return this.adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }
}
