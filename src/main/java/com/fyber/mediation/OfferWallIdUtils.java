/*
 * Supplies the offer wall's advertising id through IdUtils and honours the start option that
 * disables it. getAdvertisingId waits a bounded time on tokenStatusFuture and keeps a successful
 * value in tokenStatus. That field is what every call that is not disabled returns.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.ResultUtils;
import com.fyber.fairbid.ads.OfferWallStartOptions;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class OfferWallIdUtils extends IdUtils {
    public final OfferWallStartOptions offerWallStartOptions;

    public OfferWallIdUtils(ContextReference contextReference, OfferWallStartOptions offerWallStartOptions, ExecutorService executorService) {
        super(contextReference.getApplicationContext(), executorService);

        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(offerWallStartOptions, "offerWallStartOptions");
        this.offerWallStartOptions = offerWallStartOptions;
    }
    
    @Override
    public final DeviceIdSource.AdvertisingIdInfo getAdvertisingId(long timeoutMs) {
        Object result = null;
        // With the advertising id disabled the call returns null at once, without waiting or
        // touching tokenStatus.
        if(offerWallStartOptions.isAdvertisingIdDisabled()) {
            return null;
        } else {
            try {
                Result.Companion companion = Result.Companion;
                // get blocks for at most timeoutMs milliseconds; a timeout, an interruption or a
                // failed computation throws and lands in the catch.
                result = tokenStatusFuture != null ? (DeviceIdSource.AdvertisingIdInfo) tokenStatusFuture.get(timeoutMs, TimeUnit.MILLISECONDS) : null;
                result = ResultUtils.success(result);
            } catch (Throwable t) {
                Result.Companion companion = Result.Companion;
                result = ResultUtils.failure(t);
            }

            // On failure keep the previously cached value and only trace the error
            Throwable th = ResultUtils.exceptionOrNull(result);
            if (th == null) {
                tokenStatus = (DeviceIdSource.AdvertisingIdInfo) ResultUtils.getOrNull(result);
            } else {
                Logger.trace(th);
            }
            // The field is returned rather than the local result, so every path that is not
            // disabled reads the same cached value.
            return tokenStatus;
        }
    }
}
