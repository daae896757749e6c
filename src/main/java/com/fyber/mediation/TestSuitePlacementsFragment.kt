/*
 * Shows the test-suite list of placements, sorted case-insensitively, with a search box, a fixed
 * footer, and close and back buttons. Typing in the search box goes through a watcher to a
 * placement search, which runs on a background handler thread created in setupList and quit in
 * onDestroyView. Filtered lists come back through onPlacementsFiltered, which swaps them into the
 * adapter. Tapping a placement pushes either a details fragment or a per-placement list fragment
 * onto the back stack, and setting up the list reports a screen-shown analytics event.
 */
package com.fyber.mediation

import android.app.Fragment
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.HeaderViewListAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.sdk.R

import java.util.Locale

class TestSuitePlacementsFragment : Fragment(), PlacementSearchCallback {

    /**
     * Assigned in setupList, which onViewCreated calls, so onPlacementsFiltered must not run
     * before the view is created.
     */
    private lateinit var adapter: PlacementsAdapter

    /**
     * Holds the search thread so that onDestroyView can quit it; setupList replaces it with a new
     * thread each time it runs.
     */
    private var backgroundThread: HandlerThread? = null

    private fun onCloseClicked(view: View) {
        this.activity.finish()
    }

    private fun onPlacementClicked(adapterView: AdapterView<*>, view: View, position: Int, l: Long) {

        val placement = adapterView.getItemAtPosition(position) as TestSuitePlacement

        var fragment: Fragment

        // Exactly one ad unit opens its details directly; any other count, including zero, opens a
        // list fragment that receives the placement name under the PLACEMENT_NAME key.
        if (placement.adUnits.size == 1) {
            fragment = BasePlacementDetailsFragment.PlacementFragmentFactory.create(placement, null)
        } else {
            fragment = PlacementsListFragment()

            val arguments = Bundle()
            arguments.putString("PLACEMENT_NAME", placement.name)

            fragment.arguments = arguments
        }

        // Adding the transaction to the back stack lets onBackClicked pop it and return to this
        // list.
        fragmentManager.beginTransaction()
            .replace(R.id.fragment_frame, fragment, "PlacementDetailsFragment")
            .addToBackStack(null)
            .commit()
    }

    private fun onBackClicked(view: View) {
        this.fragmentManager.popBackStack();
    }

    private fun setupList(view: View) {
        val inflater = LayoutInflater.from(view.context)

        val placementsList = view.findViewById<ListView>(R.id.placements_list);

        // This one sorted list is handed both to the search and to the adapter, so the initial
        // rows and the data being searched are the same list.
        val placements = PlacementsManager.getInstance()
            .placements
            .sortedWith(CaseInsensitiveComparator<TestSuitePlacement>())

        val placementName = view.findViewById<EditText>(R.id.placement_name_search)

        // Filtering runs on a background handler thread and posts its results through a
        // main-looper handler, so onPlacementsFiltered updates the adapter on the UI thread.
        placementName.addTextChangedListener(
            SearchTextWatcher(
                placementName, PlacementSearch(
                    Handler(HandlerThread("backgroundHandlerThread").apply { start(); backgroundThread = this }.looper),
                    Handler(Looper.getMainLooper()), placements
                ),
                this
            )
        )

        // The footer row is marked not selectable, and the wrapping HeaderViewListAdapter gets an
        // empty header list. Because of this, row positions from the click listener match indexes
        // into the placements adapter.
        var footerViewInfo = placementsList.FixedViewInfo()
        var footerView = inflater.inflate(R.layout.fb_row_section_footer, placementsList, false)
        (footerView as TextView).setText(R.string.fb_ts_placement_list_footer)
        footerViewInfo.view = footerView
        footerViewInfo.isSelectable = false

        this.adapter = PlacementsAdapter(inflater, placements);

        val headers: ArrayList<ListView.FixedViewInfo> = ArrayList()
        val footers: ArrayList<ListView.FixedViewInfo> = ArrayList(setOf(footerViewInfo))

        placementsList.adapter = HeaderViewListAdapter(headers, footers, this.adapter)

        placementsList.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                onPlacementClicked(adapterView, view, i, l)
            }

        // Reports that the placements screen was shown each time the list is set up.
        val analytics = ServiceLocator.INSTANCE.getAnalyticsReporter()
        val event = analytics.eventFactory.createEvent(AnalyticsEventType.TEST_SUITE_PLACEMENTS_SCREEN_SHOWN)
        EventForwarder.forwardEvent(analytics.blockingEventSender, event, "event", event, false)
    }

    private fun setupButtons(view: View) {
        view.findViewById<View>(R.id.TestSuite_CloseImageButton)
            .setOnClickListener {
                onCloseClicked(it)
            }

        view.findViewById<View>(R.id.back)
            .setOnClickListener {
                onBackClicked(it)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fb_fragment_placements_list,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupButtons(view)

        view.findViewById<TextView>(R.id.placements_header_3).setText(R.string.fb_ts_placements_header_3)

        setupList(view)

        bindPlacementsView(view, false)
    }

    /**
     * Quitting the search thread here stops its looper along with the view; clearing the field
     * keeps a later call from quitting it again.
     */
    override fun onDestroyView() {
        backgroundThread?.quit()
        backgroundThread = null
        super.onDestroyView()
    }

    override fun onPlacementsFiltered(result: List<TestSuitePlacement>) {
        // The whole list is replaced rather than merged, and getCount and getDataAt read the new
        // list right after the change notification.
        this.adapter.placements = result
        this.adapter.notifyDataSetChanged()
    }

// ----  Adapter ----

    class PlacementsAdapter(inflater: LayoutInflater, var placements: List<TestSuitePlacement>) :
        ViewInflatingAdapter<Any>(inflater)
    {

        override fun createView(
            inflater: LayoutInflater,
            index: Int,
            parent: ViewGroup)
        : View
        {
            return inflater.inflate(
                R.layout.fb_row_fyber_placement,
                parent,
                false
            )
        }

        /**
         * Rows are looked up by index in the current placements list, which onPlacementsFiltered
         * may have replaced; getItemId simply returns that same index.
         */
        override fun getDataAt(index: Int): Any? {
            return placements[index]
        }

        override fun bindView(view: View, item: Any) {
            val placement = item as TestSuitePlacement;

            val placementNameView = view.findViewById<TextView>(R.id.text_placement_name)
            val placementIdView = view.findViewById<TextView>(R.id.text_placement_id)
            val labelView = view.findViewById<TextView>(R.id.text_placement_type)
            val labelIconView = view.findViewById<ImageView>(R.id.placement_type_icon)

            placementNameView?.text = placement.name

            placementIdView?.text = "ID: ${placement.id}"

            // A missing ad type is treated as unknown, which falls through to the warning icon
            // below, like any other type not listed there.
            val adType = placement.adType ?: Constants.AdType.UNKNOWN

            val iconRes = when (adType) {
                Constants.AdType.INTERSTITIAL -> R.drawable.fb_ic_interstitial
                Constants.AdType.REWARDED -> R.drawable.fb_ic_rewarded
                Constants.AdType.BANNER -> R.drawable.fb_ic_banner
                else -> R.drawable.fb_ic_warning
            }

            labelIconView?.setImageResource(iconRes)

            val variants = placement.adUnits.size

            // With more than one ad unit the label reads, for example, "Rewarded - 3 variants
            // available", in italics from just after the type name to the end. Otherwise it is
            // only the type name, lowercased and then capitalized, so a type that prints as BANNER
            // shows as Banner.
            labelView?.text = if (variants > 1) {
                val adTypeName = adType.toString().lowercase(Locale.getDefault()).capitalize()
                val str = SpannableStringBuilder("$adTypeName - $variants variants available")
                str.setSpan(
                    StyleSpan(Typeface.ITALIC), adTypeName.length, str.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                str
            } else {
                adType.toString().lowercase(Locale.getDefault()).capitalize()
            }
        }

        override fun getCount(): Int {
            return placements.size
        }

        override fun getItemId(index: Int): Long {
            return index.toLong()
        }
    }
}
