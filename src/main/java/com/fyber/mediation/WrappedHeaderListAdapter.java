/*
 * A HeaderViewListAdapter whose positions all report disabled, and which counts one view type
 * beyond those of the wrapped adapter.
 */
package com.fyber.mediation;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

public final class WrappedHeaderListAdapter extends HeaderViewListAdapter {
    public WrappedHeaderListAdapter(ArrayList headerViews, ViewInflatingAdapter viewInflatingAdapter) {
        // An empty footer list is passed, so this constructor builds an adapter with headers only.
        super(headerViews, new ArrayList<>(), viewInflatingAdapter);
    }

    @Override
    public final int getViewTypeCount() {
        if (getWrappedAdapter() != null) {
            // For example, a wrapped adapter with 2 view types gives 3; with no wrapped adapter
            // the count is 1.
            return getWrappedAdapter().getViewTypeCount() + 1;
        }
        return 1;
    }

    public WrappedHeaderListAdapter(ArrayList headerViews, ArrayList footerViews, ListAdapter listAdapter) {
        super(headerViews, footerViews, listAdapter);
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }
}
