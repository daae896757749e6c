/*
 * Builds a ValueProvider keyed by ad-format name from a JSON object. Each entry is parsed into an
 * AdFormatsConfig through its factory using the shared defaults, and a FallbackValueProvider over
 * the same defaults is set as the default value provider.
 */
package com.fyber.mediation;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonDefaultMap extends ValueProvider {

    public final AdFormatsConfig defaults;

    public JsonDefaultMap(JSONObject adFormats, AdFormatsConfig defaults) {
        this.defaults = defaults;
        try {
            setDefaultValueProvider(new FallbackValueProvider(defaults));
        } catch (ValueProvider.CircularChainException e) {
            // a new provider cannot fall back to this map, so this does not happen
            throw sneakyThrow(e);
        }
        // A null adFormats, or one yielding no keys, leaves only the default provider set.
        if (adFormats != null) {
            Iterator<String> keys = adFormats.keys();
            if (keys != null) {
                for (; keys.hasNext(); ) {
                    String key = keys.next();
                    try {
                        // getJSONObject fails for a value that is not a JSON object, and that
                        // aborts the whole construction.
                        put$fairbid_sdk_release(key, AdFormatsConfig.Factory.create(adFormats.getJSONObject(key),
                                this.defaults));
                    } catch (JSONException e) {
                        // the JSONException is rethrown without being declared
                        throw sneakyThrow(e);
                    }
                }
            }
        }
    }

    /**
     * Casts to the inferred type parameter so a checked exception can be thrown without a throws
     * clause. The RuntimeException return type only lets callers write throw sneakyThrow(e); no
     * value is ever returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Factory {

        public static JsonDefaultMap create(JSONObject adFormats, AdFormatsConfig aDefault) {
            // The defaults must be non-null, while adFormats may be null.
            Intrinsics.checkNotNullParameter(aDefault, "default");
            return new JsonDefaultMap(adFormats, aDefault);
        }
    }
}
