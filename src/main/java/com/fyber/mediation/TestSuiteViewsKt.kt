/*
 * Binds the test-suite status header and placements header, with a main-screen variant and a
 * variant for inner screens. countMediationIssues turns the registry's mediation analysis into a
 * count of networks that need fixing. bindStatusView combines that count with the plugin info to
 * choose a happy or sad look and to build the summary text. On the main screen both binders hide
 * the close and back buttons, set a 20dp header margin and set a fixed minimum height.
 */
package com.fyber.mediation

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.fyber.Sdk
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.sdk.R

/**
 * Counts unhealthy networks and subtracts one when exactly one of ADMOB and GAM is active and
 * visible. For example, three unhealthy networks with ADMOB active and GAM hidden give 2. The
 * result can reach -1 when no network is unhealthy, which callers treat as no issues.
 */
fun RelevantNetworkList.countMediationIssues(): Int {
    val issuesCount = networks.filterNot { it.isHealthy }.count()
    val googleNetworksCount = networks.filter { it.network in setOf(Network.ADMOB, Network.GAM) }
        .filter { it.isActive && !it.isHidden }

    return if (googleNetworksCount.size == 1) issuesCount - 1 else issuesCount
}

fun bindStatusView(view: View, isMainScreen: Boolean) {
    val context = view.context

    val statusFrame = view.findViewById<View>(R.id.TestSuite_StatusFrame)

    if (isMainScreen) {
        statusFrame.findViewById<View>(R.id.TestSuite_CloseImageButton).visibility = View.GONE
        statusFrame.findViewById<View>(R.id.back).visibility = View.GONE

        // 20dp start margin on the header
        val mediationTitle = statusFrame.findViewById<TextView>(R.id.TestSuite_StatusMediationHeader)
        val params = mediationTitle.layoutParams as RelativeLayout.LayoutParams
        // Converts 20dp to pixels with the screen density, for example 60 pixels at density 3.
        val sideMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt()
        // marginStart exists only from API 17; leftMargin is set on every version so older devices
        // get the margin too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.marginStart = sideMargin
        }
        params.leftMargin = sideMargin

        // use the main screen entries' minimum height
        statusFrame.setMinimumHeight(statusFrame.resources.getDimension(R.dimen.fb_ts_main_screen_entries_height).toInt())
    }

    val statusIcon = view.findViewById<ImageView>(R.id.TestSuite_StatusIcon)
    val statusSummaryView = view.findViewById<TextView>(R.id.TestSuite_MediationSummaryLabel)

    val statusTitleView = view.findViewById<TextView>(R.id.TestSuite_TitleLabel)
    val mediationStatusTitle = view.findViewById<TextView>(R.id.TestSuite_StatusMediationHeader)
    val backArrow = view.findViewById<ImageView>(R.id.back)
    val closeStatusButton = view.findViewById<ImageView>(R.id.TestSuite_CloseImageButton)

    val mediationAnalysis = ServiceLocator.INSTANCE.getNetworkRegistry().mediationAnalysis
    // The main-screen margin and height set above still apply when this early return leaves the
    // colours and texts unset.
    if (mediationAnalysis == null) {
        Logger.warn("MediationOverviewStatusView - unable to set up the view correctly: mediation analysis is null")
        return
    }
    val networksThatNeedFixing = mediationAnalysis.countMediationIssues()

    val pluginInfo = Sdk.getPluginInfo()
    // an empty value means plugin issues were found
    val hasPluginInfo = !pluginInfo.isNullOrEmpty()
    // The happy state needs both no network issues (zero or less, see countMediationIssues) and
    // present plugin info; either failing gives the sad state.
    if (networksThatNeedFixing <= 0 && hasPluginInfo) {
        // everything is OK
        if (isMainScreen)
            statusFrame.setBackgroundResource(R.drawable.fb_ts_happy)
        else
            statusFrame.setBackgroundResource(R.color.fb_ts_happy)

        statusIcon.setImageResource(R.drawable.fb_ic_smiley_happy)
        statusTitleView.setText(R.string.fb_ts_mediation_status_happy)
        statusSummaryView.setText(R.string.fb_ts_mediation_summary_happy)
    } else {
        // we have issues
        if (isMainScreen)
            statusFrame.setBackgroundResource(R.drawable.fb_ts_sad)
        else
            statusFrame.setBackgroundResource(R.color.fb_ts_sad_background)

        statusIcon.setImageResource(R.drawable.fb_ic_smiley_sad)

        statusTitleView.setText(R.string.fb_ts_mediation_status_sad)

        @StringRes val summaryRes: Int
        // The main screen uses a hint variant of the summary; both are formatted with the issue
        // count and the total number of analysed networks.
        if (isMainScreen) {
            summaryRes = R.string.fb_ts_mediation_summary_sad_main_screen_hint
        } else {
            summaryRes = R.string.fb_ts_mediation_summary_sad
        }

        var pluginIssueSummary = ""
        if (!hasPluginInfo) {
            pluginIssueSummary = context.getString(R.string.fb_ts_plugin_issues_found) + "\n\n"
        }

        var issuesLabel = pluginIssueSummary
        // With plugin issues but no network issues, the label is only the plugin message followed
        // by two line breaks; with both, the network summary follows that blank line.
        if (networksThatNeedFixing > 0) {
            issuesLabel = pluginIssueSummary + context.getString(summaryRes, networksThatNeedFixing, mediationAnalysis.networks.size)
        }

        statusSummaryView.text = issuesLabel

        // The sad stroke colour is applied to the header texts and tints the back and close icons,
        // so they stand out on the sad background.
        val strokeColor = ResourcesCompat.getColor(view.resources, R.color.fb_ts_sad_stroke, null)
        val textViews = listOf(statusTitleView, statusSummaryView, mediationStatusTitle)
        for (textView in textViews) {
            textView.setTextColor(strokeColor)
        }
        val iconsStrokeList = listOf(backArrow, closeStatusButton)
        for (imageView in iconsStrokeList) {
            imageView.setColorFilter(strokeColor)
        }
    }
}

fun bindPlacementsView(view: View, isMainScreen: Boolean) {
    // On inner screens this does nothing, leaving the placements header as laid out.
    if (isMainScreen) {
        val placementsFrame = view.findViewById<View>(R.id.TestSuite_Placements)

        placementsFrame.setBackgroundResource(R.drawable.fb_ts_placements)

        placementsFrame.findViewById<View>(R.id.TestSuite_CloseImageButton).visibility = View.GONE
        placementsFrame.findViewById<View>(R.id.back).visibility = View.GONE

        // 20dp start margin on the header
        val placementsHeaderV = placementsFrame.findViewById<TextView>(R.id.placements_header)
        val params = placementsHeaderV.layoutParams as RelativeLayout.LayoutParams
        val sideMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, placementsHeaderV.context.resources.displayMetrics).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.marginStart = sideMargin
        }
        params.leftMargin = sideMargin

        // use the main screen entries' minimum height
        placementsFrame.setMinimumHeight(placementsFrame.resources.getDimension(R.dimen.fb_ts_main_screen_entries_height).toInt())
    }
}
