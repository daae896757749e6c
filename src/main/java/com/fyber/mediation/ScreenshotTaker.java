package com.fyber.mediation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fyber.fairbid.internal.Logger;

/**
 * Draws what an ad shows into a bitmap: a view, or the whole window of the ad's activity. A view
 * that has no size yet gives null.
 */
public class ScreenshotTaker {
    /** The mode is the ad type's capture mode: interstitial 2, rewarded 1, anything else 0. */
    public Bitmap captureActivity(String network, Activity activity, int mode) {
        // The root of the window's decor view, so the capture covers the whole window rather than
        // one view.
        return captureView(network, activity.getWindow().getDecorView().getRootView());
    }

    public Bitmap captureView(String network, View view) {
        // Before layout a view measures 0, and createBitmap rejects a zero size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            Logger.debug("ScreenshotTaker - " + network + ": the view has no size yet");
            return null;
        }
        // ARGB_8888 takes 4 bytes a pixel, so a 1080 x 1920 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
