package com.fyber.mediation;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.adtransparency.interceptors.pangle.PangleInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.ResultKt;
import kotlin.n0.d.n;
import kotlin.o;

/**
 * Base for network ads that reports load, click, close and display events to a single result
 * future and display object per instance.
 */
public abstract class BaseNetworkAd {
    public final ActivityProvider activityProvider;
    public final SettableFuture<DisplayableFetchResult> adResultFuture;
    public final Constants.AdType adType;
    public final AdDisplay adDisplay;
    public final String instanceId;
    public final MetadataProvider metadataProvider;
    public PangleAd pangleAd;
    public final ExecutorService uiExecutor;

    public BaseNetworkAd(String instanceId, Context context, ActivityProvider activityProvider, ExecutorService uiExecutorService, PangleInterceptor metadataProvider, Constants.AdType adType) {
        n.h(instanceId, "instanceId");
        n.h(context, "context");
        n.h(activityProvider, "activityProvider");
        n.h(uiExecutorService, "uiExecutorService");
        n.h(metadataProvider, "metadataProvider");
        n.h(adType, "adType");
        this.instanceId = instanceId;
        this.activityProvider = activityProvider;
        this.uiExecutor = uiExecutorService;
        this.metadataProvider = metadataProvider;
        this.adType = adType;
        // One future per ad, so only the first load result reported is expected to take effect.
        SettableFuture<DisplayableFetchResult> create = SettableFuture.create();
        n.g(create, "create()");
        this.adResultFuture = create;
        this.adDisplay = AdDisplayFactory.createAdDisplay("newBuilder().build()");
    }

    public abstract String getLogTag();

    /**
     * Completes the fetch future with a failure result, so callers waiting on the fetch see the
     * error.
     */
    public final void reportLoadError(FetchFailure loadError) {
        n.h(loadError, "loadError");
        Logger.warn(getLogTag() + " - onLoadError() called. Error: " + loadError.getErrorType());
        this.adResultFuture.set(new DisplayableFetchResult(loadError));
    }

    public final void reportClick() {
        this.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    public final void reportClose() {
        this.adDisplay.closeListener.set(Boolean.TRUE);
    }

    /**
     * Success is signalled before the metadata lookup, so the display never waits on metadata.
     */
    public final void reportDisplay() {
        this.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        this.metadataProvider.getMetadataForInstance(this.adType, this.instanceId, new MetadataStore.MetadataCallback() {
            @Override
            public final void onError(MissingMetadataException missingMetadataException) {
                n.h(missingMetadataException, "error");
                Logger.debug(BaseNetworkAd.this.getLogTag() + " - " + missingMetadataException);
                SettableFuture<o<MetadataReport>> settableFuture = BaseNetworkAd.this.adDisplay.reportAdMetadataListener;
                o.a companion = o.c;
                Object failure = ResultKt.createFailure(missingMetadataException);
                o.b(failure);
                settableFuture.set(o.a(failure));
            }

            @Override
            public final void onSuccess(MetadataReport metadataReport) {
                n.h(metadataReport, "adMetadata");
                SettableFuture<o<MetadataReport>> settableFuture = BaseNetworkAd.this.adDisplay.reportAdMetadataListener;
                o.a companion = o.c;
                o.b(metadataReport);
                settableFuture.set(o.a(metadataReport));
            }
        });
    }
}
