package com.fyber.fairbid.internal;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * The display cutout as a window lays out around it (Android 9 and later; none before).
 */
public final class InsetCompat {

    private InsetCompat() {
    }

    /** Whether the window lays out into the cutout on the screen's short edges. */
    public static boolean isLayoutInDisplayCutoutShortEdges(Window window) {
        // The version check comes first: layoutInDisplayCutoutMode exists only from Android 9 (API
        // 28).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window.getAttributes().layoutInDisplayCutoutMode
                == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /** The height of the cutout at the top of the view's window, in pixels. */
    public static int getTopInset(View rootView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // Null while the view is not attached to a window, which gives 0.
        WindowInsets insets = rootView.getRootWindowInsets();
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        // No cutout gives 0 as well.
        return cutout != null ? cutout.getSafeInsetTop() : 0;
    }
}
