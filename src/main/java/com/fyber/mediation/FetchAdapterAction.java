package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.FetchOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Triggers a fetch with the stored options on the adapter it is invoked with.
 */
public final class FetchAdapterAction extends Lambda implements Function1 {

    public final FetchOptions fetchOptions;

    public FetchAdapterAction(final FetchOptions fetchOptions) {
        super(1);
        this.fetchOptions = fetchOptions;
    }

    @Override
    public Object invoke(final Object o) {
        ((AmazonBannerAdapter)o).fetchAd(this.fetchOptions);
        return Unit.INSTANCE;
    }
}
