/*
 * Backs a list of Test Suite instances. setItems swaps in a whole list and asks the view to
 * refresh, createView inflates a row, and bindView fills its five fields from one instance.
 */
package com.fyber.mediation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The rows of one section of a placement's instances: network icon and name, instance id, price
 * and the instance's request state.
 */
public final class InstancesListAdapter extends ViewInflatingAdapter<TestSuiteNetworkInstance> {
    /**
     * Starts empty, so the count is 0 before setItems; the list is held by reference, not copied.
     */
    private List<TestSuiteNetworkInstance> items = Collections.emptyList();

    public InstancesListAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public List<TestSuiteNetworkInstance> getItems() {
        return items;
    }

    /**
     * Expects a non-null list, since getCount and getDataAt read it directly.
     */
    public void setItems(List<TestSuiteNetworkInstance> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different instance after setItems.
        return position;
    }

    @Override
    public View createView(LayoutInflater inflater, int viewType, ViewGroup parent) {
        // Passing the parent gives the row its layout params, while attachToRoot false leaves
        // adding the row to the list.
        return inflater.inflate(R.layout.fb_row_instance, parent, false);
    }

    @Override
    public TestSuiteNetworkInstance getDataAt(int position) {
        return items.get(position);
    }

    /**
     * The price has two decimals in Locale.US, so 1.5 shows as 1.50, with a dot on any device; the
     * status shows the enum constant's name.
     */
    @Override
    public void bindView(View view, TestSuiteNetworkInstance instance) {
        ((ImageView) view.findViewById(R.id.instance_network_icon)).setImageResource(instance.networkIcon);
        ((TextView) view.findViewById(R.id.instance_network_name)).setText(instance.networkName);
        ((TextView) view.findViewById(R.id.instance_id)).setText(instance.id);
        ((TextView) view.findViewById(R.id.instance_price)).setText(String.format(Locale.US, "%.2f", instance.price));
        ((TextView) view.findViewById(R.id.instance_request_status)).setText(instance.requestStatus.name());
    }
}
