/*
 * Wraps a Mintegral bid-native campaign and its handler as a mediation native ad. The constructor
 * copies the campaign's text, rating, images and URIs into the base asset setters. bindView
 * registers the ad view and its clickable views with the handler, and createMediaView and
 * createAdChoicesView build SDK views from the same campaign. destroy unregisters, releases the
 * handler and nulls the campaign, handler and views; after that bindView throws and both view
 * factories return null.
 */
package com.velvovik.adapters.mintegral;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.velvovik.mediation.MediationNativeAd;
import com.velvovik.sdk.nativead.NativeAdView;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MintegralNativeAd extends MediationNativeAd {

    /**
     * Nulled by destroy; the other methods check it before use.
     */
    private Campaign campaign;

    private MBBidNativeHandler bidHandler;

    /**
     * Kept from bindView so destroy can unregister the same list.
     */
    private List<? extends View> clickableViews;

    private final OnMBMediaViewListener mediaListener;

    private MBMediaView mediaView;

    // Blank values and the literal "null" are treated as missing.
    private final boolean isValidUrl(String str) {
        // The check trims before testing length, so "  " is rejected, and "null" is rejected as
        // text; "a.png" passes.
        return str != null && StringsKt.trim((CharSequence) str).toString().length() > 0 && !Intrinsics.areEqual(str, "null");
    }

    @Override
    public void bindView(NativeAdView view) {
        Campaign campaign = this.campaign;
        MBBidNativeHandler bidHandler = this.bidHandler;
        // Both references become null only through destroy.
        if (campaign == null || bidHandler == null) {
            throw new UnsupportedOperationException("The ad may have already been destroyed");
        }
        List<View> clickableViews = view.getClickableViews();
        this.clickableViews = clickableViews;
        // The handler receives the whole view and the clickable list, and it tracks clicks on
        // them.
        bidHandler.registerView(view, clickableViews, campaign);
    }

    @Override
    public View createAdChoicesView(Context context) {
        if (this.campaign != null) {
            MBAdChoice mBAdChoice = new MBAdChoice(context);
            mBAdChoice.setCampaign(this.campaign);
            return mBAdChoice;
        }
        return null;
    }

    @Override
    public View createMediaView(Context context) {
        // Created once per instance with sound off and reused until destroy; with no campaign
        // nothing is cached and null is returned.
        if (this.mediaView == null) {
            Campaign campaign = this.campaign;
            if (campaign != null) {
                MBMediaView mBMediaView = new MBMediaView(context);
                mBMediaView.setVideoSoundOnOff(false);
                mBMediaView.setNativeAd(campaign);
                mBMediaView.setOnMediaViewListener(this.mediaListener);
                this.mediaView = mBMediaView;
            }
        }
        return this.mediaView;
    }

    @Override
    public void destroy() {
        MBBidNativeHandler mBBidNativeHandler = this.bidHandler;
        if (mBBidNativeHandler != null) {
            // Views are unregistered only if bindView ran and the campaign is still set; the
            // handler is released and its listener cleared either way.
            List<? extends View> list = this.clickableViews;
            if (list != null) {
                Campaign campaign = this.campaign;
                if (campaign != null) {
                    mBBidNativeHandler.unregisterView(null, (List) list, campaign);
                }
            }
            mBBidNativeHandler.bidRelease();
            mBBidNativeHandler.setAdListener(null);
            this.bidHandler = null;
        }
        MBMediaView mBMediaView = this.mediaView;
        if (mBMediaView != null) {
            mBMediaView.destory();
        }
        // Cleared whether or not a handler existed, so a repeated destroy has nothing left to
        // release.
        this.mediaView = null;
        this.clickableViews = null;
        this.campaign = null;
    }

    public MintegralNativeAd(Campaign ad, MBBidNativeHandler mBBidNativeHandler, OnMBMediaViewListener listener) {
        this.bidHandler = mBBidNativeHandler;
        this.mediaListener = listener;
        this.campaign = ad;
        setTitle(ad.getAppName());
        setBody(ad.getAppDesc());
        setCallToAction(ad.getAdCall());
        setRating(ad.getRating());
        setDownloadCount(ad.getNumberRating());
        setAdLabel(null);
        setIcon(ad.getIconDrawable());
        // The icon drawable is set as given, but an icon URI is set only for a usable URL.
        if (isValidUrl(ad.getIconUrl())) {
            setIconUri(Uri.parse(ad.getIconUrl()));
        }
        setImage(ad.getBigDrawable());
        CharSequence imageUrl = ad.getImageUrl();
        // The image URI only needs a non-empty string, which is a looser check than the icon uses.
        if (!(imageUrl == null || imageUrl.length() == 0)) {
            setImageUri(Uri.parse(ad.getImageUrl()));
        }
        // For a CampaignEx, click override follows whether an encoded video URL is present; any
        // other Campaign always overrides.
        setOverrideClickHandling(ad instanceof CampaignEx ? isValidUrl(((CampaignEx) ad).getVideoUrlEncode()) : true);
        CharSequence packageName = ad.getPackageName();
        // A non-empty package name sets the price text to "Google Play".
        if (!(packageName == null || packageName.length() == 0)) {
            setPrice("Google Play");
        }
        setPreferredWidth(0);
    }
}
