/*
 * Backs a one-row list holding a test-mode switch and its description. The row shows the current
 * option pair: text first, checked state second. When enabled, toggling the switch runs the given
 * Runnable. When disabled, the switch is greyed out and has no listener.
 */
package com.fyber.mediation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;

import kotlin.Pair;

public final class TestModeRowAdapter extends ViewInflatingAdapter {
    public final CompoundButton.OnCheckedChangeListener checkedListener;
    public final boolean enabled;
    /**
     * The single row's data. It may be null, which binds an unchecked, disabled switch with empty
     * text.
     */
    public Pair<String, Boolean> option;

    public TestModeRowAdapter(LayoutInflater mInflater, Runnable onCheckedChanges, boolean enabled) {
        super(mInflater);
        this.enabled = enabled;
        // When disabled, no listener exists, so a tap can never reach onCheckedChanges.
        this.checkedListener = !enabled ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                onCheckedChanges.run();
            }
        };
    }

    @Override
    public final int getCount() {
        // Always exactly one row, whatever option holds.
        return 1;
    }

    @Override
    public final Object getDataAt(int position) {
        return this.option;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void bindView(View view, Object data) {
        Pair<String, Boolean> pair = (Pair<String, Boolean>) data;
        TextView description = (TextView) view.findViewById(R.id.text_further_info);
        Switch optionSwitch = (Switch) view.findViewById(R.id.option_switch);
        // The listener is detached before setChecked so that restoring the stored state does not
        // fire onCheckedChanges. It is reattached once binding is done.
        optionSwitch.setOnCheckedChangeListener(null);
        if (pair != null) {
            optionSwitch.setChecked(pair.getSecond());
            // Even with data present, the switch is enabled only if the adapter was built enabled.
            optionSwitch.setEnabled(this.enabled);
            description.setText(pair.getFirst());
        } else {
            optionSwitch.setChecked(false);
            optionSwitch.setEnabled(false);
            description.setText("");
        }
        optionSwitch.setOnCheckedChangeListener(this.checkedListener);
    }

    @Override
    public final View createView(LayoutInflater mInflater, int position, ViewGroup parent) {
        // The adapter returns the view itself, so it is not attached to parent here.
        return mInflater.inflate(R.layout.fb_row_test_mode, parent, false);
    }
}
