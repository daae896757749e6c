/*
 * Centers every child whose layout params are generated here, and when the parent gives a positive
 * height it measures with exact width and height.
 */
package com.fyber.mediation

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Frame layout that centers its children and measures them exactly when a height is given.
 */
class CenteredFrameLayout(context: Activity) : FrameLayout(context) {
    public override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return super.generateLayoutParams(lp).apply {
            (this as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        }
    }

    /**
     * Example: an AT_MOST 320×50 spec is remeasured as EXACTLY 320×50, while a zero height keeps
     * the incoming specs unchanged.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (height > 0) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
