package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checks both arguments for null but keeps neither; the AtomicBoolean it creates is not stored.
 */
public class OguryCachedAdListener<Ad extends OguryCachedAd> implements OguryAdListener {

    public OguryCachedAdListener(SettableFuture<DisplayableFetchResult> settableFuture, Ad ad) {
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        Intrinsics.checkNotNullParameter(ad, "oguryCachedAd");
        new AtomicBoolean(false);
    }
}
