/*
 * Frame layout that keeps an inner FrameLayout, built with the caller's attributes, between itself
 * and every child added to it. attachContainer can put a wrapper view in the middle, so the tree
 * runs from this view to the wrapper, the inner frame and then the children. removeView and
 * removeAllViews undo that wrapping, and getContentHolder detaches the inner frame so it can be
 * reused elsewhere.
 */
package com.velvovik.internal.impl

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvovik.internal.removeFromParent
import com.velvovik.sdk.base.ThreadUtils

/**
 * Attributes go only to the inner frame; the outer frame is built without them.
 */
abstract class NativeViewContainer(
    context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int
) : FrameLayout(context, null, 0) {

    private val innerFrame: FrameLayout =
        if (Build.VERSION.SDK_INT >= 21) {
            FrameLayout(context, attrs, defStyle, defStyleRes)
        } else {
            FrameLayout(context, attrs, defStyle)
        }

    init {
        super.addView(innerFrame)
    }

    internal fun attachContainer(container: ViewGroup) {
        container.removeFromParent()
        container.addView(getContentHolder(), -1, ViewGroup.LayoutParams(-1, -1))
        super.addView(container, -1, generateDefaultLayoutParams())
    }

    final override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // The first direct child and the inner frame itself stay on this view; every other child
        // goes into the inner frame.
        if (super.getChildCount() == 0 || innerFrame === child) {
            super.addView(child, index, params)
        } else {
            innerFrame.addView(child, index, params)
        }
    }

    /**
     * Clears the click listener and all direct children, then detaches the inner frame so it can
     * be parented elsewhere.
     */
    fun getContentHolder(): ViewGroup {
        setOnClickListener(null)
        super.removeAllViews()
        innerFrame.removeFromParent()
        return innerFrame
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Marks the view selected 2000 ms after each attach.
        ThreadUtils.scheduleOnMain(2000) { isSelected = true }
    }

    final override fun removeAllViews() {
        setOnClickListener(null)
        innerFrame.removeAllViews()
        // When the inner frame sits in a wrapper, the wrapper is dropped and the inner frame is
        // reattached directly.
        if (indexOfChild(innerFrame) < 0) {
            super.removeAllViews()
            innerFrame.removeFromParent()
            addView(innerFrame, -1, generateDefaultLayoutParams())
        }
    }

    final override fun removeView(view: View) {
        if (view != innerFrame) {
            innerFrame.removeView(view)
            return
        }
        // A detached inner frame is ignored; one inside a wrapper is removed along with the
        // wrapper.
        val holder = view.parent as? ViewGroup ?: return
        if (holder == this) {
            super.removeView(view)
        } else {
            holder.removeView(view)
            super.removeView(holder)
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // WRAP_CONTENT (-2) in either dimension is logged with a stack trace but still applied.
        if (params != null && (params.height == -2 || params.width == -2)) {
            val error = Error()
            Log.e(
                "CAS.AI",
                "Native View does not support LayoutParams.WRAP_CONTENT size.: " + error.javaClass.name,
                error
            )
        }
        super.setLayoutParams(params)
    }

}
