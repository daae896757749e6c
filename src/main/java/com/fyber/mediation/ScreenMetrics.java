/*
 * Derives screen facts from a Context. Display density is read once at construction and is used
 * for dp-to-pixel conversion. The tablet flag is computed lazily on the first isTablet call and
 * then cached.
 */
package com.fyber.mediation;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScreenMetrics {

    public final Lazy tablet;

    public final float density;

    public final Context context;

    public ScreenMetrics(final Context context) {
        super();
        this.context = context;
        tablet = LazyKt.lazy(new IsTabletCheck());
        LazyKt.lazy(new IsMediumRectangleCheck());
        density = context.getResources().getDisplayMetrics().density;
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 plus 0.5, which truncates to 28.
        return (int) ((((float) dp) * this.density) + 0.5f);
    }

    final class IsTabletCheck extends Lambda<Boolean> implements Function0<Boolean> {
        IsTabletCheck() {
            super(0);
        }

        @Override
        public Boolean invoke() {
            // Masking with 15 keeps screenLayout's size bits. A value of 3 or more means Android's
            // large or xlarge size class, so normal and small screens count as phones.
            return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
        }
    }

    final class IsMediumRectangleCheck extends Lambda<Boolean>
            implements Function0<Boolean> {

        IsMediumRectangleCheck() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            boolean result;
            // True only for a display of exactly 300 by 250 pixels, in either orientation.
            if ((width == 300 && height == 250) || (height == 300 && width == 250))
                result = true;
            else
                result = false;
            return result;
        }
    }

    public final boolean isTablet() {
        return ((Boolean)tablet.getValue());
    }
}
