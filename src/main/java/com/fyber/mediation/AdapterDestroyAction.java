/*
 * Provides one shared, stateless function, exposed as INSTANCE, that destroys whatever
 * NetworkAdapter it is applied to and returns Unit. A null argument fails the not-null check
 * before destroy is called.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdapterDestroyAction extends Lambda implements Function1 {
    public static final AdapterDestroyAction INSTANCE = new AdapterDestroyAction();

    public AdapterDestroyAction() {
        super(1);
    }

    public final Object invoke(Object obj) {
        NetworkAdapter adapter = (NetworkAdapter) obj;
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.destroy();
        return Unit.INSTANCE;
    }
}
