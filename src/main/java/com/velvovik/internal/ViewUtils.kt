package com.velvovik.internal

import android.view.View
import android.view.ViewGroup

/** Detaches the view from its parent, if it has one. */
internal fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
