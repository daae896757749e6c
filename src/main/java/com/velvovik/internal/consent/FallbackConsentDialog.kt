package com.velvovik.internal.consent

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

/**
 * The consent dialog when the app does not bundle Material's BottomSheetDialog: a plain Dialog
 * placed as a bottom sheet, full width at the bottom of the screen.
 */
internal class FallbackConsentDialog(context: Context) : Dialog(context) {

    /** True slides the sheet out of the screen when it is dismissed. */
    var dismissWithAnimation = false

    /**
     * The sheet's settings as a bottom sheet names them (state 3 expanded); this sheet always shows
     * expanded and is not dragged, so they are only kept.
     */
    val behavior = Behavior()

    class Behavior {
        var isDraggable = false
        var state = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is set up after super.onCreate. A null window leaves every setting at its
        // default.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The flag is read only here, so it must be set before the dialog is first created.
            if (dismissWithAnimation) setWindowAnimations(android.R.style.Animation_InputMethod)
        }
    }
}
