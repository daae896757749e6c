/*
 * Builds the test suite's networks screen as one list made of per-network sections. For each
 * adapter that PlacementsManager holds, it adds a header with the test mode row, then a list of
 * placement rows. Both are hooked to observers that the event bus updates. The fragment keeps
 * those observers so that onDestroyView can unregister their bus receivers and drop their
 * observers, which stops delivery to views that are gone.
 */
package com.fyber.mediation;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

/**
 * The networks screen: the mediation status, then per network adapter its name, its test mode
 * switch and its instances in the config's placements, each with request and show (or show and
 * destroy for banners).
 */
public final class TestSuiteNetworksFragment extends Fragment {
    /**
     * One placement observer per network section, kept so onDestroyView can unregister it.
     */
    private final List<AdUnitsObservable> adUnits = new ArrayList<>();
    /**
     * One test mode observer per network section, kept for the same cleanup.
     */
    private final List<TestModeObserver> testModes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fb_fragment_networks, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TestSuiteViewsKtKt.bindStatusView(view, false);
        view.findViewById(R.id.back).setOnClickListener(v -> getFragmentManager().popBackStack());
        view.findViewById(R.id.TestSuite_CloseImageButton).setOnClickListener(v -> getActivity().finish());

        ListView networksList = view.findViewById(R.id.networks_list);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        List<Adapter> sections = new ArrayList<>();
        // Sections are added in adapter order, two per network: the header with its test mode row,
        // then the placements.
        for (NetworkAdapter adapter : PlacementsManager.getInstance().adapters) {
            addNetwork(sections, inflater, networksList, adapter);
        }
        // The merged adapter shows the sections one after another in a single list view.
        MergeAdapter mergeAdapter = new MergeAdapter();
        mergeAdapter.addAdapters(sections);
        networksList.setAdapter(mergeAdapter);
    }

    /**
     * The network's name over its test mode row, then its instances: the switch follows the
     * network's test mode (bus code 8), the rows the controller's lists (codes 33 to 35).
     */
    private void addNetwork(List<Adapter> sections, LayoutInflater inflater, ListView list, NetworkAdapter adapter) {
        TextView header = (TextView) inflater.inflate(R.layout.fb_row_section_header, list, false);
        header.setText(adapter.getMarketingName());
        ArrayList<ListView.FixedViewInfo> headers = new ArrayList<>();
        // The header is not selectable, so a tap on the network name does nothing.
        ListView.FixedViewInfo headerInfo = list.new FixedViewInfo();
        headerInfo.view = header;
        headerInfo.isSelectable = false;
        headers.add(headerInfo);

        // The controller posts its lists and test mode on the bus; they arrive on the main thread,
        // after the receivers below are registered.
        NetworkTestController controller = new NetworkTestController(adapter,
                ServiceLocator.INSTANCE.getMediationConfig().getSdkConfiguration());
        TestModeObserver testMode = new TestModeObserver(controller,
                ServiceLocator.INSTANCE.getNetworkRegistry().forName(adapter.getMarketingName()));
        testModes.add(testMode);
        // The row's toggle calls applyTestMode on the observer. The row starts with the
        // controller's test mode info until the bus reports an update.
        TestModeRowAdapter testModeRow = new TestModeRowAdapter(inflater, testMode::applyTestMode, testMode.canToggleTestMode);
        testModeRow.option = controller.testModeInfo;
        testMode.addObserver((observable, arg) -> {
            // The bus tells every network's observer; a row takes its own network's state only.
            if (adapter.getMarketingName().equals(testMode.networkName)) {
                testModeRow.option = new Pair<>(testMode.networkName, testMode.testModeEnabled);
                testModeRow.notifyDataSetChanged();
            }
        });
        // The header and the test mode row form one section.
        sections.add(new WrappedHeaderListAdapter(headers, testModeRow));

        AdUnitsObservable units = new AdUnitsObservable();
        units.networkName = adapter.getMarketingName();
        units.controller = controller;
        // The placement observer gets the test mode observer as its settings.
        units.settings = testMode;
        adUnits.add(units);
        PlacementListAdapter rows = new PlacementListAdapter(inflater);
        // Action buttons are turned on for every row on this screen.
        rows.showActions = true;
        rows.rowPresenters = new HashMap<>();
        units.addObserver((observable, arg) -> {
            // On each update the rows are rebuilt in a fixed order: regular, then programmatic,
            // then additional placements.
            List<CachedAdStateObservable> placements = new ArrayList<>(units.regularPlacements);
            placements.addAll(units.programmaticPlacements);
            placements.addAll(units.additionalPlacements);
            rows.placements = placements;
            rows.notifyDataSetChanged();
        });
        // Codes 33 to 35 all go to the same handler, and onDestroyView unregisters exactly these
        // three.
        EventBus.registerReceiver(33, units.messageHandler);
        EventBus.registerReceiver(34, units.messageHandler);
        EventBus.registerReceiver(35, units.messageHandler);
        sections.add(rows);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (AdUnitsObservable units : adUnits) {
            EventBus.unregisterReceiver(33, units.messageHandler);
            EventBus.unregisterReceiver(34, units.messageHandler);
            EventBus.unregisterReceiver(35, units.messageHandler);
            // After unregistering, the observers are dropped so that the row adapters are no
            // longer updated.
            units.deleteObservers();
        }
        for (TestModeObserver testMode : testModes) {
            // Code 8 is the receiver for each test mode observer's message callback.
            EventBus.unregisterReceiver(8, testMode.messageCallback);
            testMode.deleteObservers();
        }
        // Emptied so that a recreated view starts with only its own observers.
        adUnits.clear();
        testModes.clear();
    }
}
