/*
 * A base list adapter that leaves item data, view creation and binding to subclasses. getView
 * reuses a recycled view or creates one for the item's view type, then binds the item and stores
 * it as the view's tag.
 */
package com.fyber.mediation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewInflatingAdapter<T> extends BaseAdapter {

    public final LayoutInflater inflater;

    public ViewInflatingAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public final T getItem(int position) {
        return getDataAt(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views skip createView, so bindView also receives views that were last bound to
        // other items.
        if (convertView == null) {
            convertView = createView(inflater, getItemViewType(position), parent);
        }

        final T data = getDataAt(position);
        bindView(convertView, data);
        convertView.setTag(data);

        return convertView;
    }

    public abstract View createView(
            LayoutInflater inflater,
            int viewType,
            ViewGroup parent
    );

    public abstract T getDataAt(int position);

    public abstract void bindView(View view, T data);
}
