/*
 * Presents child adapters as one list by walking them in the order they were added. Each position
 * lookup subtracts a child's count until the position falls inside that child. View types are
 * shifted by the type counts of earlier children so they never collide. A single observer
 * registered on every child turns any child's change into a change of the whole list.
 */
package com.fyber.mediation;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of several adapters' rows, one after the other; a change in any of them is a change of
 * the whole list.
 */
public final class MergeAdapter extends BaseAdapter {
    private final List<ListAdapter> adapters = new ArrayList<>();
    /**
     * One observer is shared by all children, so a change in any child notifies whatever is
     * observing the merged list.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapters(List<? extends Adapter> list) {
        for (Adapter adapter : list) {
            // Each element must be a ListAdapter, or this cast throws; the adapters added before
            // it stay registered.
            adapters.add((ListAdapter) adapter);
            adapter.registerDataSetObserver(observer);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter adapter : adapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            // Example: with children of 3 and 2 rows, position 4 is not below 3, so it becomes 4 -
            // 3 = 1 and is looked up as row 1 of the second child.
            position -= adapter.getCount();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The merged position is used as the id, not the child's own item id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter adapter : adapters) {
            count += adapter.getViewTypeCount();
        }
        // ListView requires at least one view type, so an empty merge still reports 1.
        return Math.max(1, count);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                int type = adapter.getItemViewType(position);
                // Example: if the first child has 2 types, the second child's type 1 becomes 3.
                // Negative types such as IGNORE_ITEM_VIEW_TYPE are passed through unshifted.
                return type < 0 ? type : typeOffset + type;
            }
            position -= adapter.getCount();
            typeOffset += adapter.getViewTypeCount();
        }
        // A position beyond all children is reported as not to be recycled.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False, so the list asks isEnabled row by row and each child decides for its own rows.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                return adapter.isEnabled(position);
            }
            position -= adapter.getCount();
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            position -= adapter.getCount();
        }
        return null;
    }
}
