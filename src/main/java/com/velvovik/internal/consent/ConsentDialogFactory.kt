/*
 * Builds the dialog that hosts the consent layout and creates the UMP-backed platform.
 * createConsentDialog first builds the Material BottomSheetDialog through reflection. If any step
 * throws, it falls back to FallbackConsentDialog, set up the same way: not cancelable, animated
 * dismissal, not draggable and expanded.
 */
package com.velvovik.internal.consent

import android.app.Dialog
import android.content.Context
import com.yandex.metrica.DoNotInline
import com.velvovik.sdk.android.R

internal object ConsentDialogFactory {
    fun createConsentDialog(context: Context): Dialog = try {
        createBottomSheetDialog(context)
    } catch (ignored: Throwable) {
        FallbackConsentDialog(context).apply {
            setCancelable(false)
            dismissWithAnimation = true
            setContentView(R.layout.cas_consent_layout)
            behavior.apply {
                isDraggable = false
                // expanded state
                state = 3
            }
        }
    }

    private fun createBottomSheetDialog(context: Context): Dialog {
        // Reflection keeps the Material class optional: a missing class or method, or a failing
        // call, throws here and createConsentDialog catches it.
        val sheetClazz = Class.forName("com.google.android.material.bottomsheet.BottomSheetDialog")
        val sheet = sheetClazz.getConstructor(Context::class.java)
            .newInstance(context) as Dialog
        sheetClazz.getMethod("setCancelable", Boolean::class.java)
            .invoke(sheet, false)
        sheetClazz.getMethod("setDismissWithAnimation", Boolean::class.java)
            .invoke(sheet, true)
        sheetClazz.getMethod("setContentView", Int::class.java)
            .invoke(sheet, R.layout.cas_consent_layout)
        // getBehavior returns the sheet's behavior object, and that object's own runtime class is
        // used to look up its setters.
        val behavior = sheetClazz.getMethod("getBehavior").invoke(sheet)
        val behaviorClazz = behavior.javaClass
        behaviorClazz.getMethod("setDraggable", Boolean::class.java)
            .invoke(behavior, false)
        // expanded state
        behaviorClazz.getMethod("setState", Int::class.java)
            .invoke(behavior, 3)
        return sheet
    }

    @DoNotInline
    fun createUmpPlatform(context: Context): ConsentPlatform {
        return UmpConsentPlatform(context)
    }

}
