// Stand-in for the myTarget SDK: only what the myTarget adapter calls. A bid's markup is a JSON
// object (title, description, cta, domain) that loads on the main looper; an empty markup fails.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.nativeads.banners.NativeBanner;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.MediaAdView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Parses the bid markup as JSON on the main looper into a promo banner and reports load or no-ad;
 * registered views then report clicks.
 */
public class NativeAd {

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);
    }

    private NativeAdListener listener;
    private NativePromoBanner banner;
    private List<View> registered;

    /**
     * Slot id and context are ignored here; the myTarget SDK requests ads for the given slot.
     */
    public NativeAd(int slotId, Context context) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String markup) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            try {
                banner = new NativePromoBanner(new JSONObject(markup));
                listener.onLoad(banner, this);
            } catch (JSONException | NullPointerException e) {
                listener.onNoAd("Invalid markup", this);
            }
        });
    }

    public NativeBanner getBanner() {
        return banner;
    }

    public void registerView(View view, List<View> views, MediaAdView mediaAdView) {
        registered = views;
        for (View clickable : views) {
            clickable.setOnClickListener(v -> {
                if (listener != null) listener.onClick(this);
            });
        }
    }

    public void unregisterView() {
        if (registered == null) return;
        for (View clickable : registered) clickable.setOnClickListener(null);
        registered = null;
    }

    public void handleAdChoicesClick(Context context) {
    }
}
