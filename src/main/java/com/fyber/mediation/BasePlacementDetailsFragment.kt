/*
 * Shows the details of one test-suite placement: header text, request status views and a list of
 * network instances split into up to three sections, each with its own header row. The fragment
 * reads the placement and ad unit named in its arguments from the shared PlacementsManager. It
 * copies the ad unit's three instance lists into fields and pushes each into its own
 * InstancesListAdapter, and those adapters are merged into a single ListView. Status messages
 * arrive through EventBus callbacks registered in onCreate; each handler rebuilds the matching
 * list with the new state, hands it to its adapter and may scroll to the changed row.
 */
package com.fyber.mediation

import android.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.Adapter
import android.widget.ListView
import android.widget.TextView
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.sdk.R
import com.fyber.fairbid.sdk.testsuite.bus.EventBus
import com.fyber.mediation.LoadStatusEvent.LoadEvent
import com.fyber.mediation.NonTraditionalNetworksRequest.FetchStatusEvent
import com.fyber.mediation.WaterfallAuction.AuditOutcome
import com.fyber.mediation.WaterfallAuction.NetworkStatus
import java.util.ArrayList
import java.util.Locale

/**
 * Subclasses supply registerAdListeners, unregisterAdListeners and refreshContent;
 * PlacementFragmentFactory at the end picks the subclass by ad type.
 */
abstract class BasePlacementDetailsFragment : Fragment() {
    protected val repository = PlacementsManager.getInstance()

    protected lateinit var testSuitePlacement: TestSuitePlacement
    protected lateinit var testSuiteAdUnit: AdUnit
    /**
     * Each of these three lists is replaced as a whole, never edited in place: loadPlacementState
     * sets them from the ad unit, and the status handlers swap in rebuilt copies.
     */
    protected var waterfallInstances = emptyList<TestSuiteNetworkInstance>()
    protected var programmaticInstances = emptyList<TestSuiteNetworkInstance>()
    protected var nonTraditionalInstances = emptyList<TestSuiteNetworkInstance>()

    /**
     * Created in onViewCreated; refreshAdapters, reloadData and resetViews read these, so calling
     * them before the view exists fails on an uninitialized lateinit property.
     */
    protected lateinit var waterfallInstancesAdapter: InstancesListAdapter
    protected lateinit var programmaticInstancesAdapter: InstancesListAdapter
    protected lateinit var nonTraditionalInstancesAdapter: InstancesListAdapter
    protected lateinit var instancesListView: ListView
    protected lateinit var placementRequestStatus: PlacementStatusView

    lateinit var auctionSummary: AuctionSummaryViews
    lateinit var auctionNoFillContainer: View

    companion object {
        /**
         * Fallback for loadPlacementState when the repository has no placement by the argument's
         * name. Its single ad unit keeps adUnits.last() from throwing, and its lists are empty, so
         * no instance rows appear.
         */
        private val dummyPlacement = TestSuitePlacement(
            "Dummy placement", -1, Constants.AdType.UNKNOWN,
            listOf(
                AdUnit(
                    -1,
                    "Dummy AdUnit",
                    listOf(),
                    listOf(),
                    listOf()
                )
            ),
            false
        )

        /**
         * Returns a new list in the same order as currentInstances, copying every entry. An entry
         * gets the new status only when both its id and its network name match, so the same id
         * under another network is left as is. If several entries match, all of them are updated.
         */
        private fun updateInstances(
            currentInstances: List<TestSuiteNetworkInstance>,
            networkName: String,
            instanceId: String,
            requestStatus: AdLoadState,
            price: Double?
        ): ArrayList<TestSuiteNetworkInstance> {
            val instances = ArrayList<TestSuiteNetworkInstance>(currentInstances.size)
            currentInstances.forEach { instance ->
                instances.add(
                    if (instance.id == instanceId && instance.networkName == networkName) {
                        // A null price keeps the instance's existing price and only the status
                        // changes.
                        // The mask keeps every field of the instance but those given here.
                        price?.let {
                            TestSuiteNetworkInstance.copy(instance, it, requestStatus, 0xB7)
                        } ?: TestSuiteNetworkInstance.copy(instance, 0.0, requestStatus, 0xBF)
                    } else TestSuiteNetworkInstance.copy(instance, 0.0, null, 0xFF)
                )
            }
            // A new list object, so the caller's field and its adapter receive a fresh reference
            // rather than an edited one.
            return instances
        }

        private fun handleRefresh(
            fragment: BasePlacementDetailsFragment,
            @Suppress("UNUSED_PARAMETER") message: Message
        ): Boolean {
            // Defers to the subclass; every handler here returns true, which tells the Handler the
            // message is fully handled.
            fragment.refreshContent()
            return true
        }

        private fun handlePmnLoad(
            fragment: BasePlacementDetailsFragment,
            message: Message
        ): Boolean {
            // The message object is a LoadStatusEvent whose first three components are the event,
            // the network name and the instance id.
            val (event, networkName, instanceId) = message.obj as LoadStatusEvent
            // Every LoadEvent maps to its own AdLoadState, but the status view below only tells
            // loading and success apart, so FAILURE, TIMEOUT and UNKNOWN_ERROR all show as a
            // failed load.
            val loadState = when (event) {
                LoadEvent.LOADING -> AdLoadState.LOADING
                LoadEvent.SUCCESS -> AdLoadState.LOAD_SUCCESS
                LoadEvent.FAILURE -> AdLoadState.LOAD_FAILURE
                LoadEvent.TIMEOUT -> AdLoadState.LOAD_TIMEOUT
                LoadEvent.UNKNOWN_ERROR -> AdLoadState.UNKNOWN_ERROR
            }
            when (event) {
                LoadEvent.LOADING -> fragment.placementRequestStatus.onAdLoadingStarted()
                LoadEvent.SUCCESS -> fragment.placementRequestStatus.onAdLoadSuccessful()
                else -> fragment.placementRequestStatus.onAdLoadFailed()
            }

            // These load events update the programmatic list, not the non-traditional one.
            fragment.programmaticInstances = updateInstances(
                fragment.programmaticInstances,
                networkName,
                instanceId,
                loadState,
                null
            )
            fragment.programmaticInstancesAdapter.setItems(fragment.programmaticInstances)
            fragment.scrollToInstance(instanceId)
            return true
        }

        private fun handleAuctionFinish(
            fragment: BasePlacementDetailsFragment,
            message: Message
        ): Boolean {
            // arg1 holds the placement id; finish events for any other placement id leave this
            // screen unchanged.
            val particleId = message.arg1
            val auctionOutcome = message.obj as FillStatus
            if (fragment.testSuitePlacement.id == particleId) {
                fragment.placementRequestStatus.onAuctionFinish(auctionOutcome)
            }
            return true
        }

        private fun handleWaterfallFinish(
            fragment: BasePlacementDetailsFragment,
            message: Message
        ): Boolean {
            val particleId = message.arg1
            val auctionOutcome = message.obj as AuditOutcome
            if (fragment.testSuitePlacement.id == particleId) {
                // The waterfall result is shown first and the status then moves on to the bidding
                // request, so bidding always follows the waterfall outcome on screen.
                fragment.placementRequestStatus.oncWaterfallFinish(auctionOutcome)
                fragment.placementRequestStatus.onBiddingRequesting()
            }
            return true
        }

        private fun handlePlacementRequesting(
            fragment: BasePlacementDetailsFragment,
            message: Message
        ): Boolean {
            // Unlike the finish messages, this one carries the placement id as a boxed Int in obj
            // rather than in arg1; any other obj type throws a ClassCastException.
            val particleId = message.obj as Int
            if (fragment.testSuitePlacement.id == particleId) {
                fragment.placementRequestStatus.onPlacementRequesting()
            }
            return true
        }

        private fun handleWaterfallLineItem(
            fragment: BasePlacementDetailsFragment,
            message: Message
        ): Boolean {
            val wsd = message.obj as WaterfallAuction.StatusEvent
            val networkName = wsd.networkName
            val lineItemId = wsd.instanceId
            // Each NetworkStatus maps to the AdLoadState of the same name; because the when is
            // used as a value it must cover every status.
            val requestStatus = when (wsd.status) {
                NetworkStatus.REQUESTING -> AdLoadState.REQUESTING
                NetworkStatus.FILL -> AdLoadState.FILL
                NetworkStatus.NO_FILL -> AdLoadState.NO_FILL
                NetworkStatus.TIMEOUT -> AdLoadState.TIMEOUT
                NetworkStatus.SKIPPED -> AdLoadState.SKIPPED
                NetworkStatus.CAPPED -> AdLoadState.CAPPED
                NetworkStatus.ADAPTER_ERROR -> AdLoadState.ADAPTER_ERROR
                NetworkStatus.UNSUPPORTED_AD_TYPE -> AdLoadState.UNSUPPORTED_AD_TYPE
            }

            fragment.waterfallInstances = updateInstances(
                fragment.waterfallInstances,
                networkName,
                lineItemId,
                requestStatus,
                null
            )

            fragment.waterfallInstancesAdapter.setItems(fragment.waterfallInstances)
            // Skipped line items still update their row but do not scroll the list, so a run of
            // skips leaves the view where it is.
            if (wsd.status != NetworkStatus.SKIPPED) {
                fragment.scrollToInstance(lineItemId)
            }

            return true
        }

        private fun handleNonTraditionalLineItem(
            fragment: BasePlacementDetailsFragment,
            message: Message
        ): Boolean {
            val event = message.obj as FetchStatusEvent
            val networkName = event.networkName
            val lineItemId = event.networkInstanceId
            val requestStatus = when (event.status) {
                NetworkStatus.REQUESTING -> AdLoadState.REQUESTING
                NetworkStatus.FILL -> AdLoadState.FILL
                NetworkStatus.NO_FILL -> AdLoadState.NO_FILL
                NetworkStatus.TIMEOUT -> AdLoadState.TIMEOUT
                NetworkStatus.SKIPPED -> AdLoadState.SKIPPED
                NetworkStatus.CAPPED -> AdLoadState.CAPPED
                NetworkStatus.ADAPTER_ERROR -> AdLoadState.ADAPTER_ERROR
                NetworkStatus.UNSUPPORTED_AD_TYPE -> AdLoadState.UNSUPPORTED_AD_TYPE
            }

            // The fetch's elapsed milliseconds go into the price slot, so this timing replaces the
            // row's price; this list is never scrolled to.
            fragment.nonTraditionalInstances = updateInstances(
                fragment.nonTraditionalInstances,
                networkName,
                lineItemId,
                requestStatus,
                event.elapsedMillis
            )

            fragment.nonTraditionalInstancesAdapter.setItems(fragment.nonTraditionalInstances)
            return true
        }

        private fun BasePlacementDetailsFragment.onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) = navigateBack()

        /**
         * The arguments of a details screen: the placement's name, and the ad unit's id when one
         * was picked.
         */
        @JvmStatic
        fun newArguments(placement: TestSuitePlacement, adUnit: AdUnit?): Bundle = Bundle().apply {
            // The ad unit id is stored as text; loadPlacementState compares it with each ad unit's
            // id.toString(), and leaving it out makes that lookup fall back to the last ad unit.
            putString("PLACEMENT_NAME", placement.name)
            adUnit?.let { putString("AD_UNIT_ID", it.id.toString()) }
        }

        @JvmStatic
        fun runDelayed(runnable: () -> Unit) {
            // Runs the block on the main thread 500 ms later, whichever thread calls this.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ runnable.invoke() }, 500L)
        }
    }

    /**
     * Each callback is held in a field so that the very same object is passed to registerReceiver
     * in onCreate and to unregisterReceiver in onDestroyView. The lambdas capture this fragment
     * and hand it to the static handlers.
     */
    private val pmnLoadCallback: Handler.Callback = Handler.Callback { handlePmnLoad(this, it) }
    private val auctionFinishCallback: Handler.Callback =
        Handler.Callback { handleAuctionFinish(this, it) }
    private val waterfallFinishCallback: Handler.Callback =
        Handler.Callback { handleWaterfallFinish(this, it) }
    private val placementRequestingCallback: Handler.Callback =
        Handler.Callback { handlePlacementRequesting(this, it) }
    private val waterfallLineItemCallback: Handler.Callback =
        Handler.Callback { handleWaterfallLineItem(this, it) }
    private val nonTraditionalLineItemCallback: Handler.Callback =
        Handler.Callback { handleNonTraditionalLineItem(this, it) }
    private val refreshCallback: Handler.Callback = Handler.Callback { handleRefresh(this, it) }

    protected fun createSection(
        sectionName: String,
        adapter: InstancesListAdapter?
    ): WrappedHeaderListAdapter {
        // Inflated against the list to get its layout parameters but not attached to it; the
        // layout's root must be a TextView or the cast below fails.
        val header = LayoutInflater.from(activity).inflate(
            R.layout.fb_row_section_header,
            instancesListView,
            false
        ).apply {
            (this as TextView).text = sectionName
        }

        // The header becomes a non-selectable fixed view carrying the section name as data, placed
        // before the adapter's rows; a null adapter yields a section that is only its header.
        val fixedViewInfos = instancesListView.FixedViewInfo().run {
            data = sectionName
            isSelectable = false
            view = header
            setOf(this)
        }

        return WrappedHeaderListAdapter(ArrayList(fixedViewInfos), adapter)
    }

    protected fun navigateBack() {
        activity.fragmentManager.popBackStack()
    }

    private fun bindButtons(view: View) {
        view.findViewById<View>(R.id.back).setOnClickListener{ onBackClicked(it) }
        view.findViewById<View>(R.id.TestSuite_CloseImageButton).setOnClickListener{ activity.finish() }
    }


    // List positions account for the header row that precedes each section.
    private fun scrollToInstance(instanceId: String) {
        // The search goes by instance id only, over the ad unit's own lists, in non-traditional,
        // waterfall and bidding order. The first match wins, and when nothing matches -1 is passed
        // to smoothScrollToPosition.
        val containsPmn = nonTraditionalInstances.isNotEmpty()
        var position = -1
        if (containsPmn) {
            testSuiteAdUnit.nonTraditionalInstances.find { it.id == instanceId }?.let {
                position = testSuiteAdUnit.nonTraditionalInstances.indexOf(it) + 1
            }
        }

        if (position == -1) {
            testSuiteAdUnit.waterfallInstances.find { it.id == instanceId }?.let {
                position = testSuiteAdUnit.waterfallInstances.indexOf(it) +
                    1 + (if (containsPmn) 1 else 0)
            }
        }

        if (position == -1) {
            testSuiteAdUnit.programmaticInstances.find { it.id == instanceId }?.let {
                // Without non-traditional rows, row 0 is the waterfall header, so waterfall index
                // 2 scrolls to 3; with four waterfall rows the bidding header is row 5, so bidding
                // index 0 gives 0 + 4 + 2 = 6.
                position = testSuiteAdUnit.programmaticInstances.indexOf(it) +
                    testSuiteAdUnit.waterfallInstances.size + 2 + (if (containsPmn) 1 else 0)
            }
        }
        instancesListView.smoothScrollToPosition(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each bus id here pairs with one callback, and onDestroyView removes the same pairs.
        EventBus.registerReceiver(16, waterfallLineItemCallback)
        EventBus.registerReceiver(
            36,
            nonTraditionalLineItemCallback
        )
        EventBus.registerReceiver(17, waterfallFinishCallback)
        EventBus.registerReceiver(18, auctionFinishCallback)
        EventBus.registerReceiver(6, refreshCallback)
        EventBus.registerReceiver(19, pmnLoadCallback)
        EventBus.registerReceiver(
            20,
            placementRequestingCallback
        )

        // The ad listeners are registered before the view exists; handlers must not touch views
        // until onViewCreated has set them.
        registerAdListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.unregisterReceiver(16, waterfallLineItemCallback)
        EventBus.unregisterReceiver(
            36,
            nonTraditionalLineItemCallback
        )
        EventBus.unregisterReceiver(17, waterfallFinishCallback)
        EventBus.unregisterReceiver(18, auctionFinishCallback)
        EventBus.unregisterReceiver(6, refreshCallback)
        EventBus.unregisterReceiver(19, pmnLoadCallback)
        EventBus.unregisterReceiver(
            20,
            placementRequestingCallback
        )

        // Ad listeners are removed together with the view, after the bus receivers.
        unregisterAdListeners()
    }

    override fun onResume() {
        super.onResume()
        val placementName = arguments.getString("PLACEMENT_NAME")
        // If the placement has left the repository while the screen was away, the screen closes
        // rather than show the dummy placement.
        if (repository.findPlacement(placementName) == null) {
            navigateBack()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first: the header lines below read testSuitePlacement and testSuiteAdUnit,
        // which stay uninitialized until this sets them.
        loadPlacementState()
        bindButtons(view)

        val headerTextView = view.findViewById<TextView>(R.id.placements_header)
        val adFormat = testSuitePlacement.adType.toString().uppercase(Locale.getDefault())
        headerTextView.text = adFormat

        val subHeaderTextView = view.findViewById<TextView>(R.id.placements_header_2)
        subHeaderTextView.text = testSuitePlacement.name

        val adUnitId = view.findViewById<TextView>(R.id.placements_header_3)
        adUnitId.text =
            getString(R.string.fb_ts_network_placement_details_header_placement_id, testSuitePlacement.displayId)

        val adUnitAdapter = arguments.getString("AD_UNIT_ID")
        // The ad unit name only appears when a specific ad unit was passed in the arguments.
        if (adUnitAdapter != null) {
            val adUnitName = view.findViewById<TextView>(R.id.placements_sub_header_2)
            adUnitName.text = testSuiteAdUnit.name
            adUnitName.visibility = View.VISIBLE
        }

        auctionNoFillContainer = view.findViewById(R.id.auction_summary_no_fill_container)
        auctionSummary =
            AuctionSummaryViews(
                view
            )

        placementRequestStatus = PlacementStatusView(view)
        instancesListView = view.findViewById(R.id.instances_within_placement_info_list)

        val layoutInflater = LayoutInflater.from(view.context)
        // The adapters must exist before refreshAdapters fills them from the lists that
        // loadPlacementState just set.
        waterfallInstancesAdapter = InstancesListAdapter(layoutInflater)
        programmaticInstancesAdapter = InstancesListAdapter(layoutInflater)
        nonTraditionalInstancesAdapter = InstancesListAdapter(layoutInflater)
        refreshAdapters()

        val instanceLists = mutableListOf<Adapter>()

        // Sections are added in this fixed order, non-traditional, waterfall, then bidding, and
        // only for lists with items; scrollToInstance counts positions in the same order.
        if (nonTraditionalInstancesAdapter.items.size > 0) {
            val pmnHeader = activity.getString(R.string.fb_ts_non_traditional_instances_header)
            instanceLists.add(createSection(pmnHeader, nonTraditionalInstancesAdapter))
        }

        if (waterfallInstancesAdapter.items.size > 0) {
            val waterfallHeader = activity.getString(R.string.fb_ts_waterfall_instances_header)
            instanceLists.add(createSection(waterfallHeader, waterfallInstancesAdapter))
        }

        if (programmaticInstancesAdapter.items.size > 0) {
            val programmaticHeader =
                activity.getString(R.string.fb_ts_waterfall_bidding_instances_header)
            instanceLists.add(createSection(programmaticHeader, programmaticInstancesAdapter))
        }

        // With no instances at all, a lone header with the empty label is shown instead of a blank
        // list.
        if (instanceLists.isEmpty()) {
            val emptyLabel = activity.getString(R.string.fb_ts_waterfall_instances_empty_header)
            instanceLists.add(createSection(emptyLabel, null))
        }

        val mergeAdapter = MergeAdapter().apply {
            addAdapters(instanceLists)
        }

        instancesListView.adapter = mergeAdapter

        // Sent every time the view is created, not once per fragment.
        ServiceLocator.INSTANCE.getAnalyticsReporter().sendPlacementScreenShownEvent(
            testSuitePlacement.id,
            testSuitePlacement.adType
        )
    }

    /**
     * Clears the summary and status views, then re-reads the placement and refills the adapters;
     * onViewCreated must have run first.
     */
    protected open fun resetViews() {
        auctionSummary.resetViews()
        auctionNoFillContainer.visibility = View.GONE
        placementRequestStatus.hide()
        placementRequestStatus.resetView()
        reloadData()
    }

    protected open fun isBannerLayout(): Boolean = false

    protected abstract fun registerAdListeners()
    protected abstract fun unregisterAdListeners()
    protected abstract fun refreshContent()

    /**
     * Re-reads the repository before refreshing the adapters, so changes made to the stored
     * placement reach the list.
     */
    protected open fun reloadData() {
        loadPlacementState()
        refreshAdapters()
    }

    protected fun loadPlacementState() {
        val placementName = arguments.getString("PLACEMENT_NAME")
        testSuitePlacement = repository.findPlacement(placementName) ?: dummyPlacement
        val adUnitId = arguments.getString("AD_UNIT_ID")
        // An ad unit id with no match, or no id at all, falls back to the last ad unit; the
        // placement must have at least one ad unit, or last() throws NoSuchElementException.
        testSuiteAdUnit =
            testSuitePlacement.adUnits.find { it.id.toString() == adUnitId } ?: testSuitePlacement.adUnits.last()


        waterfallInstances = testSuiteAdUnit.waterfallInstances
        programmaticInstances = testSuiteAdUnit.programmaticInstances
        nonTraditionalInstances = testSuiteAdUnit.nonTraditionalInstances
    }

    protected fun refreshAdapters() {
        waterfallInstancesAdapter.setItems(waterfallInstances)
        programmaticInstancesAdapter.setItems(programmaticInstances)
        nonTraditionalInstancesAdapter.setItems(nonTraditionalInstances)
    }

    object PlacementFragmentFactory {
        fun create(
            testSuitePlacement: TestSuitePlacement,
            testSuiteAdUnit: AdUnit?
        ): BasePlacementDetailsFragment {
            val type = testSuitePlacement.adType
            // Banner placements get PlacementDetailsFragment; every other ad type, UNKNOWN
            // included, gets FullScreenPlacementDetailsFragment.
            return if (type == Constants.AdType.BANNER) {
                PlacementDetailsFragment.newInstance(testSuitePlacement, testSuiteAdUnit)
            } else {
                FullScreenPlacementDetailsFragment.newInstance(
                    testSuitePlacement,
                    testSuiteAdUnit
                )
            }
        }
    }
}
