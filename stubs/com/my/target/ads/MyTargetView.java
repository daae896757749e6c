// Stand-in for the myTarget SDK: only what the myTarget adapters call. A bid's markup is a JSON
// object (title, description, cta, domain) that loads on the main looper; an empty markup fails.
// A slot's own ad (load()) loads for a non-zero slot id; slot 0 has no ad.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/** A banner of a bid's markup. */
public class MyTargetView extends TextView {

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onClick(MyTargetView view);

        /** The banner is on screen. */
        default void onShow(MyTargetView view) {
        }
    }

    public static final class AdSize {
        public static final AdSize ADSIZE_320x50 = new AdSize();
        public static final AdSize ADSIZE_728x90 = new AdSize();

        private AdSize() {
        }
    }

    private MyTargetViewListener listener;
    private int slotId;

    public MyTargetView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onClick(this);
        });
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    /**
     * Ignored in this stub; the myTarget SDK sizes the banner by it.
     */
    public void setAdSize(AdSize adSize) {
    }

    /**
     * Ignored here; in the SDK it turns automatic banner rotation on or off.
     */
    public void setRefreshAd(boolean refresh) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId == 0) {
                listener.onNoAd("No ad", this);
            } else {
                setText("Slot " + slotId);
                listener.onLoad(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onShow(this);
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String markup) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            try {
                setText(new JSONObject(markup).getString("title"));
                listener.onLoad(this);
            } catch (JSONException | NullPointerException e) {
                listener.onNoAd("Invalid markup", this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
