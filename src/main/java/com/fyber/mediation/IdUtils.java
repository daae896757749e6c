package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.PauseSignal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The device's ids for requests and events: the advertising id with its limit-tracking flag (read
 * from Google Play services on the executor, again after each resume), and the Amazon device id.
 */
public class IdUtils implements DeviceIdSource {
    public final Context context;
    /**
     * Computed by the device id provider on first access, then kept.
     */
    public final Lazy<String> amazonDeviceId;
    private final ExecutorService executor;
    /**
     * Volatile so readers on other threads see the future that onResume replaces.
     */
    protected volatile Future<?> tokenStatusFuture;
    /** The advertising id last read. */
    protected AdvertisingIdInfo tokenStatus;

    public IdUtils(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        this.amazonDeviceId = LazyKt.lazy(new DeviceIdProvider(this));
        // The read starts at construction, so a later getAdvertisingId waits less.
        this.tokenStatusFuture = executor.submit(new AdvertisingIdCallable(context));
    }

    /** The advertising id, waiting at most timeoutMillis for it; null when it is not known. */
    @Override
    public AdvertisingIdInfo getAdvertisingId(long timeoutMillis) {
        // A timeout, an interruption and a failed read all give null, so callers must handle null.
        try {
            return (AdvertisingIdInfo) tokenStatusFuture.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    /** The app set id: none, as no app set id service is in the app. */
    @Override
    public AppSetIdInfo getAppSetId(long timeoutMillis) {
        return null;
    }

    /**
     * Nothing to do on pause, as the id is only read again on resume.
     */
    @Override
    public void onPause(PauseSignal pauseSignal) {
    }

    /** The user may have reset the advertising id or its limit while away. */
    @Override
    public void onResume(PauseSignal pauseSignal) {
        // A caller already waiting on the old future still gets the old result.
        tokenStatusFuture = executor.submit(new AdvertisingIdCallable(context));
    }
}
