package com.fyber.mediation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Re-filters placements after the user stops typing for one second.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final EditText editText;
    public final PlacementSearch placementSearch;
    public final PlacementSearchCallback callback;

    public SearchTextWatcher(EditText editText, PlacementSearch placementSearch, PlacementSearchCallback filterResultListener) {
        this.editText = editText;
        this.placementSearch = placementSearch;
        this.callback = filterResultListener;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        PlacementSearch placementSearch = this.placementSearch;
        String term = this.editText.getText().toString();
        PlacementSearchCallback callback = this.callback;
        // Debounce: drop the pending filter run and schedule a new one for the latest term
        placementSearch.backgroundHandler.removeCallbacks(placementSearch.pendingSearch);
        // Keeping the new task in result lets the next keystroke cancel it.
        PlacementSearch.SearchTask task = placementSearch.pendingSearch = new PlacementSearch.SearchTask(placementSearch.placements, term, callback, placementSearch.mainThreadHandler);
        placementSearch.backgroundHandler.postDelayed(task, 1000L);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
