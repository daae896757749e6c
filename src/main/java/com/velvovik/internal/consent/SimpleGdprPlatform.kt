/*
 * Built-in consent dialog platform. getInitialStatus decides whether a dialog is needed. presentOn
 * builds the dialog through ConsentDialogFactory and fills its views. The accept and decline
 * buttons report 1 or 2 through reportStatus, which dismisses the dialog before passing the result
 * to the manager.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.velvovik.internal.services.AdServices
import com.velvovik.sdk.android.R

internal class SimpleGdprPlatform : ConsentPlatform(), View.OnClickListener {

    private var dialog: Dialog? = null

    /**
     * The checks run in order, so consent mode 1 wins over forced and gives 5. Forced then gives 0
     * to show the dialog, and a stored vendor consents key gives 3. A known non-EU region without
     * under-age tagging gives 4. A non-zero forced status is returned as is; otherwise 0 shows the
     * dialog.
     */
    override fun getInitialStatus(): Int {
        return when {
            AdServices.settings().consentMode() == 1 -> 5
            forced -> 0
            ConsentPreferences.hasVendorConsents -> 3
            !AdServices.settings().isEuRegion()
                    && !AdServices.settings().isUnknownRegion()
                    && !AdServices.isTagForUnderAge() -> 4
            AdServices.settings().forcedStatus() != 0 -> AdServices.settings().forcedStatus()
            else -> 0
        }
    }

    /**
     * Any earlier dialog is dismissed first, so presenting again on a new activity leaves only one
     * open. A failure to build or show the dialog reports 10.
     */
    override fun presentOn(activity: Activity) {
        dialog?.dismiss()
        dialog = null
        try {
            dialog = ConsentDialogFactory.createConsentDialog(activity).also {
                bindDialogViews(it, activity)
                it.show()
            }
        } catch (e: Throwable) {
            Log.e("CAS.AI", "Create GDPR dialog failed: ${e.javaClass.name}", e)
            reportStatus(10)
        }
    }

    override fun reportStatus(status: Int) {
        dialog?.dismiss()
        super.reportStatus(status)
    }

    /**
     * Clicks on any other view are ignored. The clicked button is disabled before reporting, so a
     * repeated click on it is not delivered.
     */
    override fun onClick(v: View?) {
        val status: Int = when (v?.id) {
            R.id.cas_consent_accept -> 1
            R.id.cas_consent_decline -> 2
            else -> return
        }
        v?.isEnabled = false
        reportStatus(status)
    }

    private fun createInfoRow(context: Context, text: String, icon: Int): TextView {
        return TextView(context).apply {
            this.text = text
            setTextColor(Color.BLACK)
            // Converts 5 dp to pixels and rounds. For example, density 2.0 gives 10 + 0.5,
            // truncated to 10 px.
            compoundDrawablePadding =
                (5 * context.resources.displayMetrics.density + 0.5f).toInt()
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        }
    }

    private fun bindDialogViews(dialog: Dialog, context: Context) {
        dialog.findViewById<TextView>(R.id.cas_consent_body)
            ?.apply {
                val appName = context.packageManager
                    .getApplicationLabel(context.applicationInfo)
                val policyUrl = privacyPolicyUrl
                // A null or empty privacy policy URL falls back to a built-in default address.
                val myPolicies = if (policyUrl.isNullOrEmpty()) {
                    "https://ads-sdk.example/privacy.html"
                } else {
                    policyUrl
                }
                val htmlText = "$appName personalizes your advertising experience by" +
                        " showing you ads that our partners believe are more relevant" +
                        " and useful to you. Refer to our <a href=\"$myPolicies\">Privacy Policy</a> for details."
                // API 24 and above use the overload that takes a flags argument; older versions
                // use the single-argument form.
                text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(htmlText, Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE)
                } else {
                    Html.fromHtml(htmlText)
                }
                // Without LinkMovementMethod the Privacy Policy anchor would render but not
                // respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }

        dialog.findViewById<Button>(R.id.cas_consent_accept)
            ?.apply {
                setOnClickListener(this@SimpleGdprPlatform)
                // Clearing the tint list stops a theme tint from being applied over the button's
                // background.
                backgroundTintList = null
            }
        dialog.findViewById<TextView>(R.id.cas_consent_decline)?.apply {
            setOnClickListener(this@SimpleGdprPlatform)
            // Under the ccpa regulation, the decline text becomes the do-not-sell string. The
            // third info row below then speaks of sale or sharing instead of store or access.
            if (AdServices.settings().regulation() == "ccpa") {
                setText(resources.getText(R.string.cas_consent_do_not_sell))
            }
        }

        dialog.findViewById<LinearLayout>(R.id.cas_consent_agrees)?.apply {
            addView(
                createInfoRow(
                    context,
                    "You would like a personalized ad experience",
                    R.drawable.cas_megaphone
                )
            )
            addView(
                createInfoRow(
                    context,
                    "You help to keep our content free for everyone",
                    R.drawable.cas_heart
                )
            )
            if (AdServices.settings().regulation() == "ccpa") {
                addView(
                    createInfoRow(
                        context,
                        "You authorize the sale or sharing of device information",
                        R.drawable.cas_file
                    )
                )
            } else {
                addView(
                    createInfoRow(
                        context,
                        "You authorize the store or access to device information",
                        R.drawable.cas_file
                    )
                )
            }
        }
    }
}
