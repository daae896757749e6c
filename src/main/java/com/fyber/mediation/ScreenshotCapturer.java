/*
 * Abstraction for capturing an activity's screen as a Bitmap, either plain or with an overlay.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.graphics.Bitmap;

public interface ScreenshotCapturer {
    Bitmap captureScreen(Activity activity);

    Bitmap captureScreenWithOverlay(Activity activity);
}
