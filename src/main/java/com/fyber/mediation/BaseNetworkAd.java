/*
 * Shared base for network ad wrappers that report load and display lifecycle back to mediation.
 * Subclasses supply a log tag and call the report methods. A load error completes adResultFuture
 * with a failed DisplayableFetchResult, while click, close and display go to the AdDisplay built
 * in the constructor. A display also starts a metadata lookup for this ad type and instance, and
 * its outcome completes the display's reportAdMetadataListener as a success or failure Result.
 */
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
import com.fyber.fairbid.internal.ResultUtils;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public abstract class BaseNetworkAd<T> {
    public final ActivityProvider activityProvider;
    public final SettableFuture<DisplayableFetchResult> adResultFuture;
    public final Constants.AdType adType;
    public final AdDisplay adDisplay;
    public final String instanceId;
    public final MetadataProvider metadataProvider;
    /**
     * Network-specific ad object, typed by the subclass through T; this constructor leaves it
     * null.
     */
    public T pangleAd;
    public final ExecutorService uiExecutor;

    /**
     * Every argument is required, and each instance creates its own result future, so one fetch
     * outcome belongs to one ad object.
     */
    public BaseNetworkAd(String instanceId, Context context, ActivityProvider activityProvider, ExecutorService uiExecutorService, PangleInterceptor metadataProvider, Constants.AdType adType) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(uiExecutorService, "uiExecutorService");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adType, "adType");
        this.instanceId = instanceId;
        this.activityProvider = activityProvider;
        this.uiExecutor = uiExecutorService;
        this.metadataProvider = metadataProvider;
        this.adType = adType;
        SettableFuture<DisplayableFetchResult> create = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.adResultFuture = create;
        this.adDisplay = AdDisplayFactory.createAdDisplay("newBuilder().build()");
    }

    /**
     * Prefix for this class's log lines, including the metadata error log in reportDisplay.
     */
    public abstract String getLogTag();

    /**
     * Logs the failure type, then completes adResultFuture with a failed result carrying
     * loadError, so anyone waiting on the fetch sees the error.
     */
    public final void reportLoadError(FetchFailure loadError) {
        Intrinsics.checkNotNullParameter(loadError, "loadError");
        Logger.warn(getLogTag() + " - onLoadError() called. Error: " + loadError.getErrorType());
        this.adResultFuture.set(new DisplayableFetchResult(loadError));
    }

    /**
     * Click and display are pushed as events on streams, while close is set on a future-style
     * listener.
     */
    public final void reportClick() {
        this.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    public final void reportClose() {
        this.adDisplay.closeListener.set(Boolean.TRUE);
    }

    /**
     * Reports a successful display first, then asks the metadata provider for data keyed by this
     * ad type and instance id; the answer comes back through the callback below.
     */
    public final void reportDisplay() {
        this.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        this.metadataProvider.getMetadataForInstance(this.adType, this.instanceId, new MetadataStore.MetadataCallback() {
            @Override
            public final void onError(MissingMetadataException missingMetadataException) {
                Intrinsics.checkNotNullParameter(missingMetadataException, "error");
                Logger.debug(BaseNetworkAd.this.getLogTag() + " - " + missingMetadataException);
                SettableFuture<Result<MetadataReport>> settableFuture = BaseNetworkAd.this.adDisplay.reportAdMetadataListener;
                Result.Companion companion = Result.Companion;
                Result<MetadataReport> failure = ResultUtils.failure(missingMetadataException);
                settableFuture.set(failure);
            }

            @Override
            public final void onSuccess(MetadataReport metadataReport) {
                Intrinsics.checkNotNullParameter(metadataReport, "adMetadata");
                SettableFuture<Result<MetadataReport>> settableFuture = BaseNetworkAd.this.adDisplay.reportAdMetadataListener;
                Result.Companion companion = Result.Companion;
                settableFuture.set(ResultUtils.success(metadataReport));
            }
        });
    }
}
