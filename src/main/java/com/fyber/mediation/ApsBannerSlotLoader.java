/*
 * A no-argument callback that captures a slot name and a banner size, and when invoked passes them
 * to the APS adapter's shared slotLoader to load a banner slot. When no slot loader is set the
 * call does nothing; either way it returns Unit.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adapters.APSAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ApsBannerSlotLoader extends Lambda<Unit> implements Function0<Unit> {
    public final int $bannerHeight;
    public final int $bannerWidth;
    public final String $slot;

    public ApsBannerSlotLoader(String slot, int bannerWidth, int bannerHeight) {
        super(0);
        this.$slot = slot;
        this.$bannerWidth = bannerWidth;
        this.$bannerHeight = bannerHeight;
    }

    @Override
    public final Unit invoke() {
        APSAdapter apsAdapter = APSAdapter.INSTANCE;
        String slot = this.$slot;
        int width = this.$bannerWidth;
        int height = this.$bannerHeight;
        apsAdapter.getClass();
        // Throws on a null slot before the shared loader is even read.
        Intrinsics.checkNotNullParameter(slot, "slot");
        APSAdapter.SlotLoader slotLoader = APSAdapter.slotLoader;
        if (slotLoader != null) {
            slotLoader.loadAPSBannerSlot(slot, width, height);
        }
        return Unit.INSTANCE;
    }
}
