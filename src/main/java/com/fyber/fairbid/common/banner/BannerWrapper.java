package com.fyber.fairbid.common.banner;

import android.view.View;

/**
 * A network's banner view as the SDK places it: its view, size and lifecycle.
 */
public interface BannerWrapper {

    interface OnSizeChangeListener {
        /**
         * Called with the banner's new width and height whenever its size changes.
         */
        void onSizeChange(int width, int height);
    }

    View getRealBannerView();

    int getAdWidth();

    int getAdHeight();

    boolean isViewAvailable();

    boolean isUsingFullWidth();

    void setSizeChangeListener(OnSizeChangeListener onSizeChangeListener);

    /** Destroys the banner, at once or when it allows; true when it was destroyed. */
    boolean destroyBanner(boolean instant);

    boolean canRefresh();

    /** Told when the banner's view has been attached to the view tree; nothing to do by default. */
    default void onBannerAttachedToView() {
    }
}
