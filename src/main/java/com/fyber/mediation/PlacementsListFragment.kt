/*
 * Shows the ad units of one test-suite placement as a list and opens a details fragment for the
 * one tapped. The placement is looked up in the repository by the "PLACEMENT_NAME" argument. When
 * it is not found, the view falls back to a dummy placement and onResume pops the back stack.
 * onViewCreated must set testSuitePlacement before setupPlacementsList, since the adapter is built
 * from its ad type. The data is then pushed into the adapter, which needs notifyDataSetChanged to
 * redraw. A callback for placements-ready events is registered in onCreate and removed in
 * onDestroyView.
 */
package com.fyber.mediation

import android.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.fyber.fairbid.internal.Constants.AdType
import com.fyber.fairbid.sdk.R
import com.fyber.fairbid.sdk.testsuite.bus.EventBus

class PlacementsListFragment : Fragment() {

    companion object {
        /**
         * Fallback used when the named placement is missing, so the lateinit fields are always set
         * and the list can still draw. Its UNKNOWN type makes every row show the warning icon, and
         * its single ad unit appears with "ID: -1".
         */
        val dummyPlacement = TestSuitePlacement(
            "Dummy placement",
            -1,
            AdType.UNKNOWN,
            listOf(
                AdUnit(
                    -1, "Dummy AdUnit", emptyList(),
                    emptyList(), emptyList()
                )
            ),
            false
        )
    }

    /**
     * The list is empty until updateAdUnits is called, and the caller must then call
     * notifyDataSetChanged for the rows to appear.
     */
    class AdUnitsListAdapter(
        inflater: LayoutInflater,
        val adType: AdType
    ) : ViewInflatingAdapter<AdUnit>(inflater) {
        var adUnits = emptyList<AdUnit>()

        override fun createView(inflater: LayoutInflater, position: Int, parent: ViewGroup): View {
            return inflater.inflate(R.layout.fb_row_fyber_placement, parent, false)
        }

        override fun getDataAt(position: Int): AdUnit {
            return adUnits[position]
        }

        override fun bindView(view: View, testSuiteAdUnit: AdUnit) {
            view.findViewById<TextView>(R.id.text_placement_name).text = testSuiteAdUnit.name
            view.findViewById<TextView>(R.id.text_placement_id).text =
                "ID: ${testSuiteAdUnit.id}"
            // The type label is hidden because every row shares the placement's type, which the
            // icon already shows.
            view.findViewById<TextView>(R.id.text_placement_type).visibility = View.GONE

            // The icon comes from the placement's ad type, not the row's, so all rows carry the
            // same icon; any type other than the three listed gets the warning icon.
            val iconId = when (adType) {
                AdType.INTERSTITIAL -> R.drawable.fb_ic_interstitial
                AdType.REWARDED -> R.drawable.fb_ic_rewarded
                AdType.BANNER -> R.drawable.fb_ic_banner
                else -> R.drawable.fb_ic_warning
            }
            view.findViewById<ImageView>(R.id.placement_type_icon).setImageResource(iconId)
        }

        fun updateAdUnits(model: List<AdUnit>) {
            this.adUnits = model
        }

        override fun getCount(): Int = adUnits.size

        /**
         * Row ids are just positions, so they are not stable across changes to the list.
         */
        override fun getItemId(position: Int): Long = position.toLong()
    }

    val repository = PlacementsManager.holder.resolve()
    lateinit var testSuitePlacement: TestSuitePlacement
    lateinit var testSuiteAdUnits: List<AdUnit>
    lateinit var adUnitsListAdapter: AdUnitsListAdapter
    /**
     * The callback returns true for every message, marking it as handled without acting on it.
     */
    val eventCallback = Handler.Callback { handleEvent(it) }

    private fun handleEvent(message: Message): Boolean = true

    private fun onCloseClicked(view: View) {
        activity.finish()
    }

    private fun onBackClicked(view: View) {
        fragmentManager.popBackStack()
    }

    /**
     * The tapped row is read back as an AdUnit from the list; the details fragment replaces this
     * one in the frame and is put on the back stack, so back returns here.
     */
    private fun onAdUnitClicked(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val testSuiteAdUnit = parent.getItemAtPosition(position) as AdUnit
        fragmentManager.beginTransaction().replace(
            R.id.fragment_frame,
            BasePlacementDetailsFragment.PlacementFragmentFactory.create(
                testSuitePlacement,
                testSuiteAdUnit
            )
        )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Must run after testSuitePlacement is set, because the adapter takes the placement's ad type
     * at construction.
     */
    fun setupPlacementsList(view: View) {
        val inflater = LayoutInflater.from(view.context)
        adUnitsListAdapter = AdUnitsListAdapter(inflater, testSuitePlacement.adType)
        val listView = view.findViewById<ListView>(R.id.placements_list)
        listView.adapter = adUnitsListAdapter
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id
            ->
            onAdUnitClicked(parent, view, position, id)
        }
    }

    fun bindHeaderButtons(view: View) {
        view.findViewById<View>(R.id.TestSuite_CloseImageButton).setOnClickListener {
            onCloseClicked(it)
        }
        view.findViewById<View>(R.id.back).setOnClickListener { onBackClicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate but removed in onDestroyView, so a view re-created from the back
        // stack does not register again.
        EventBus.registerReceiver(EventBus.Events.PLACEMENTS_READY, eventCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fb_fragment_placements_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.unregisterReceiver(EventBus.Events.PLACEMENTS_READY, eventCallback)
    }

    override fun onResume() {
        super.onResume()
        // If the placement has gone by the time the fragment resumes, the fragment leaves by
        // popping the back stack rather than showing stale data.
        val placement = repository.findPlacement(arguments.getString("PLACEMENT_NAME"))
        if (placement == null) {
            activity.fragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing placement falls back to the dummy so the view can still be built before
        // onResume pops the back stack.
        val placement = repository.findPlacement(arguments.getString("PLACEMENT_NAME"))
            ?: dummyPlacement
        testSuitePlacement = placement
        testSuiteAdUnits = testSuitePlacement.adUnits

        bindHeaderButtons(view)
        val viewPlacementsHeader = view.findViewById<TextView>(R.id.placements_header)
        viewPlacementsHeader.setText(R.string.fb_ts_variants)
        view.findViewById<TextView>(R.id.placements_header_2).setText(R.string.fb_ts_variants_header_2)
        view.findViewById<TextView>(R.id.placements_header_3).setText(R.string.fb_ts_variants_header_3)
        view.findViewById<View>(R.id.placement_name_search).visibility = View.GONE
        setupPlacementsList(view)
        // The adapter holds the placement's own list of ad units, not a copy made here.
        adUnitsListAdapter.updateAdUnits(testSuiteAdUnits)
        adUnitsListAdapter.notifyDataSetChanged()
    }
}
