/*
 * Represents a virtual-currency query tied to a placement, carrying its parameters, an application
 * context and an optional result cache. The main constructor marks the request as in progress. The
 * copy constructor duplicates the parameters and their extras into a new RequestParameters and
 * marks the copy as not in progress.
 */
package com.fyber.mediation;

import android.content.Context;

import androidx.annotation.NonNull;

public final class VirtualCurrencyRequest extends BaseRequest<VirtualCurrencyRequest.RequestListener, Void> {

    @NonNull
    public final Context context;
    @NonNull
    public final RequestParameters requestParams;
    public AdCache resultCache;

    // copy constructor; the copy starts out as not in progress
    public VirtualCurrencyRequest(@NonNull VirtualCurrencyRequest toCopy) {
        super(toCopy.requestId, toCopy.placementId);

        // The cache and context are shared with the original rather than duplicated.
        this.resultCache = toCopy.resultCache;
        this.context = toCopy.context;

        // copy the request parameters together with their extras
        RequestParameters requestParamsCopy = new RequestParameters(toCopy.requestParams);
        requestParamsCopy.setExtras(toCopy.requestParams.getExtras());

        this.requestParams = requestParamsCopy;

        this.inProgress = false;
    }

    public static final AdCache DEFAULT_OPTIONS = new AdCache();
    /**
     * This initializer runs after super() but before the rest of the copy constructor's body,
     * which then overwrites the value with false.
     */
    public boolean inProgress = true;

    public VirtualCurrencyRequest(@NonNull RequestParameters adRequest, @NonNull String placementId, @NonNull Context context) {
        super(adRequest.getRequestInfo().getId(), placementId);

        inProgress = true;
        this.requestParams = adRequest;
        // Keeps the application context rather than the one passed in, so the request does not
        // hold on to a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
    }
    public interface RequestListener {

    }

    @NonNull
    public final String getCurrencyId() {
        // Reads the CURRENCY_ID entry and casts it, so a non-String value throws
        // ClassCastException.
        return (String) this.requestParams.get("CURRENCY_ID");
    }
}
