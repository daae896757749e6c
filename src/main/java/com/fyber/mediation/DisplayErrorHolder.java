/*
 * Holds a single DisplayResult.Error in a final field that is set once at construction.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.DisplayResult;

public final class DisplayErrorHolder {

    public final DisplayResult.Error displayError;

    public DisplayErrorHolder(DisplayResult.Error displayError) {
        this.displayError = displayError;
    }

}
