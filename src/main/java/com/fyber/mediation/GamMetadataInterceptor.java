/*
 * Collects ad metadata for the GAM network, keyed by ad type and instance id.
 * storeMetadataForInstance runs only when the default config enables GAM for that format. It hands
 * metadata straight to a callback already waiting on that key, or otherwise keeps it.
 * getMetadataForInstanceInternal answers at once from kept metadata, or else parks the callback
 * until a store arrives. The remaining helpers read ad objects and an ad type out of GAM classes
 * by reflection, returning null and logging when a read fails.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.ResultUtils;
import android.app.Activity;
import android.util.Log;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.utils.DeviceUtils;
import com.fyber.fairbid.mediation.Network;
import com.google.android.gms.ads.AdActivity;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class GamMetadataInterceptor extends AbstractInterceptor {

    public static final GamMetadataInterceptor instance;
    public static final String networkName;
    public static final boolean wasInjected;
    /**
     * Both maps are keyed by an (ad type, instance id) Pair. Kept strings are never empty, and at
     * most one pending callback exists per key.
     */
    public static final LinkedHashMap metadataByInstance;
    public static final LinkedHashMap pendingCallbacks;
    public static final KProperty<Object>[] properties;
    public static final SynchronizedLazyProperty metadataCache;

    static {
        properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(GamMetadataInterceptor.class, "deviceUtils", "getDeviceUtils$fairbid_sdk_release()Lcom/fyber/fairbid/internal/utils/DeviceUtils;", 0))};
        instance = new GamMetadataInterceptor();
        networkName = Network.GAM.getCanonicalName();
        wasInjected = true;
        metadataByInstance = new LinkedHashMap();
        pendingCallbacks = new LinkedHashMap();
        // DeviceUtils is fetched from the ServiceLocator on first access and then reused.
        metadataCache = new SynchronizedLazyProperty<>(() -> (DeviceUtils) ServiceLocator.INSTANCE.deviceUtils.getValue());
    }

    // Reads the ad object out of the internals of an AdActivity by reflection
    public final Object getAdFromActivity(Activity activity) {
        Object result;
        Object obj = null;
        // Any other activity type yields null without any reflective access.
        if (!(activity instanceof AdActivity)) {
            return null;
        }
        // This takes three reflective steps: a field of the activity, then a field looked up on
        // the superclass of that value's class, then a field of the result. A throw at any step
        // becomes a failure result.
        try {
            Object inner = ReflectionUtils.getFieldValue("zza", activity);
            Field field = ReflectionUtils.findField(inner != null ? inner.getClass().getSuperclass() : null, "zza");
            result = ResultUtils.success(ReflectionUtils.getFieldValue("c", field != null ? field.get(inner) : null));
        } catch (Throwable th) {
            result = ResultUtils.failure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            if (AdTransparencyLog.enabled) {
                Log.e("Snoopy", "GAMInterceptor - Impossible to extract data from ad", error);
            }
        }
        // On failure the error is only logged, when AdTransparencyLog.enabled is set, and null is
        // returned.
        if (!ResultUtils.isFailure(result)) {
            obj = ResultUtils.getOrNull(result);
        }
        return obj;
    }

    public final Object getAdFromWrapper(Object obj) {
        Object result;
        try {
            // Two nested field reads; a failure at either step gives null.
            result = ResultUtils.success(ReflectionUtils.getFieldValue("a", ReflectionUtils.getFieldValue("d", obj)));
        } catch (Throwable th) {
            result = ResultUtils.failure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            if (AdTransparencyLog.enabled) {
                Log.e("Snoopy", "GAMInterceptor - Impossible to extract data from ad", error);
            }
        }
        return ResultUtils.isFailure(result) ? null : ResultUtils.getOrNull(result);
    }

    public final String findAdType(Object obj) {
        // Field names are tried in order and the first read that does not throw wins, even if it
        // yields null; null is also returned when both reads throw.
        Iterator it = CollectionsKt.listOf(new String[]{"z", "x"}).iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            String str = (String) it.next();
            try {
                return (String) ReflectionUtils.getFieldValue(str, obj);
            } catch (Exception e2) {
                String message = "GAMInterceptor - Failed to extract ad type from property " + str + " in the webview";
                if (AdTransparencyLog.enabled) {
                    Log.e("Snoopy", message, e2);
                }
            }
        }
    }

    @Override
    public final void getMetadataForInstanceInternal(Constants.AdType adType, String str, MetadataStore.MetadataCallback metadataCallback) {
        Pair key = TuplesKt.to(adType, str);
        String str2 = (String) metadataByInstance.get(key);
        boolean z = true;
        if (str2 != null && str2.length() != 0) {
            z = false;
        }
        // Kept metadata is answered immediately and left in place, so later requests for the same
        // key get it again; any callback already parked for the key is dropped without being
        // called.
        if (!z) {
            metadataCallback.onSuccess(new MetadataReport(null, str2));
            pendingCallbacks.remove(key);
            return;
        }
        String str3 = "There was no metadata for " + key + " at this time. Waiting for a callback";
        if (AdTransparencyLog.enabled) {
            Log.i("Snoopy", str3);
        }
        // Replaces any callback already waiting on this key, so only the latest one is answered by
        // storeMetadataForInstance.
        pendingCallbacks.put(key, metadataCallback);
    }

    @Override
    public final String getNetwork() {
        return networkName;
    }

    @Override
    public final boolean getWasInjected() {
        return wasInjected;
    }

    @Override
    public final void storeMetadataForInstance(Constants.AdType adType, String str, String str2) {
        // When the config disables GAM for this ad type, nothing is kept and waiting callbacks
        // stay parked.
        if (!AdTransparencyDefaults.defaultConfig.getMetadata().forNetworkAndFormat(Network.GAM, adType)) {
            return;
        }
        Pair key = TuplesKt.to(adType, str);
        MetadataStore.MetadataCallback metadataCallback = (MetadataStore.MetadataCallback) pendingCallbacks.get(key);
        if (metadataCallback != null) {
            if (str2 == null || str2.length() == 0) {
                metadataCallback.onError(MissingMetadataException.Companion.getAdNotInterceptedException());
            } else {
                metadataCallback.onSuccess(new MetadataReport(null, str2));
            }
            // Metadata consumed by a waiting callback is not also kept; for example, a caller
            // parked on (ad type, "7") receives "m" and the map still has no entry for that key.
            if (pendingCallbacks.remove(key) != null) {
                return;
            }
        }
        // Empty or null metadata is never kept, which upholds the non-empty rule that
        // getMetadataForInstanceInternal relies on.
        if (str2 == null || str2.length() == 0) {
            return;
        }
        metadataByInstance.put(key, str2);
    }
}
