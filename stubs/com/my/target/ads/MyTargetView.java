// Stand-in for the myTarget SDK: only what the myTarget adapter calls. A bid's markup is a JSON
// object (title, description, cta, domain) that loads on the main looper; an empty markup fails.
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
    }

    private MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onClick(this);
        });
    }

    public void setSlotId(int slotId) {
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
