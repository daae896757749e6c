/*
 * Adapts a myTarget native ad and its promo banner into the mediation native ad. The constructor
 * copies title, text, CTA, store or advertiser details, bitmaps and image URIs. createMediaView
 * builds and caches the SDK media view. bindView registers the ad view with its clickable views
 * plus that media view, and createAdChoicesView builds an image view that forwards clicks to the
 * SDK. destroy unregisters and drops the ad and the media view, after which bindView throws.
 */
package com.velvovik.adapters.mytarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvovik.mediation.MediationNativeAd;
import com.velvovik.sdk.nativead.NativeAdView;
import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativeBanner;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.factories.NativeViewsFactory;
import com.my.target.nativeads.views.MediaAdView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MyTargetNativeAd extends MediationNativeAd {

    private MediaAdView mediaAdView;

    /**
     * Null after destroy, which makes bindView throw.
     */
    private NativeAd nativeAd;

    /**
     * Uses the clicked view's context for the SDK call.
     */
    private static final void handleAdChoicesClick(NativeAd ad, View view) {
        ad.handleAdChoicesClick(view.getContext());
    }

    @Override
    public void bindView(NativeAdView view) {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            ArrayList<View> views = view.getClickableViews();
            // The media view is added only if createMediaView ran before bindView, so that call
            // order decides whether it is clickable.
            if (this.mediaAdView != null) {
                views.add(this.mediaAdView);
            }
            nativeAd.registerView(view, views, this.mediaAdView);
            return;
        }
        throw new IllegalStateException("The ad may have already been destroyed");
    }

    @Override
    public View createAdChoicesView(Context context) {
        // Returns null when the ad is destroyed, has no banner data, or the banner has no ad
        // choices.
        ImageView appCompatImageView = null;
        NativeAd it = this.nativeAd;
        if (it != null) {
            NativeBanner bannerData = it.getBanner();
            if (bannerData != null) {
                if (!bannerData.hasAdChoices()) {
                    return null;
                }
                appCompatImageView = new ImageView(context);
                appCompatImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageData iconData = bannerData.adChoicesIcon;
                if (iconData != null) {
                    Bitmap bitmap = iconData.getBitmap();
                    if (bitmap != null) {
                        appCompatImageView.setImageBitmap(bitmap);
                    }
                    // The icon size is applied only for a positive width; the height is used as
                    // given.
                    int width = iconData.width;
                    if (width > 0) {
                        appCompatImageView.setLayoutParams(new ViewGroup.LayoutParams(width, iconData.height));
                    }
                }
                // The listener keeps the ad it captured, so clicks still reach that ad after
                // destroy clears the field.
                appCompatImageView.setOnClickListener(v -> handleAdChoicesClick(it, v));
            }
        }
        return appCompatImageView;
    }

    @Override
    public View createMediaView(Context context) {
        MediaAdView mediaAdView = this.mediaAdView;
        if (mediaAdView != null) {
            return mediaAdView;
        }
        MediaAdView mediaView = NativeViewsFactory.getMediaAdView(context);
        this.mediaAdView = mediaView;
        // Only a positive aspect ratio is copied; 0 leaves the base value unchanged.
        if (mediaView.getMediaAspectRatio() > 0.0f) {
            setAspectRatio(mediaView.getMediaAspectRatio());
        }
        return mediaView;
    }

    @Override
    public void destroy() {
        NativeAd it = this.nativeAd;
        if (it != null) {
            it.unregisterView();
        }
        // Cleared even when there was no ad, so a repeated destroy does nothing.
        this.nativeAd = null;
        this.mediaAdView = null;
    }

    public MyTargetNativeAd(NativeAd nativeAd, NativePromoBanner banner, Context bindContext) {
        this.nativeAd = nativeAd;
        setTitle(banner.getTitle());
        setBody(banner.getDescription());
        setCallToAction(banner.getCtaText());
        // Banners with video take over click handling.
        setOverrideClickHandling(banner.hasVideo());
        setPreferredWidth(0);
        // With "store" navigation, rating and votes are set only when positive, and the price is
        // "Google Play" for play.google.com or the domain otherwise; any other navigation shows
        // the domain as the advertiser.
        if (Intrinsics.areEqual(banner.getNavigationType(), "store")) {
            if (banner.getRating() > 0.0f) {
                setRating((double) banner.getRating());
            }
            if (banner.getVotes() > 0) {
                setDownloadCount(banner.getVotes());
            }
            setPrice(Intrinsics.areEqual("play.google.com", banner.getDomain()) ? "Google Play" : banner.getDomain());
        } else {
            setAdvertiser(banner.getDomain());
        }
        ImageData icon = banner.getIcon();
        if (icon != null) {
            Bitmap bitmap = icon.getBitmap();
            // A missing bitmap leaves the icon null, but the icon URI is still set from the image
            // data.
            setIcon(bitmap != null ? new BitmapDrawable(bindContext.getResources(), bitmap) : null);
            setIconUri(Uri.parse(icon.getUrl()));
        }
        ImageData image = banner.getImage();
        if (image != null) {
            Bitmap bitmap2 = image.getBitmap();
            setImage(bitmap2 != null ? new BitmapDrawable(bindContext.getResources(), bitmap2) : null);
            setImageUri(Uri.parse(image.getUrl()));
        }
        String disclaimer = banner.getDisclaimer();
        // The disclaimer is preferred, and the age restriction text is used only when there is no
        // disclaimer.
        setAdLabel(disclaimer == null ? banner.getAgeRestrictions() : disclaimer);
    }
}
