/*
 * Reads the device advertising ID and the limit-ad-tracking flag through Google Play Services and
 * returns them as a DeviceIdSource.AdvertisingIdInfo. If the lookup throws, call() logs a warning
 * and the stack trace and returns null instead of throwing.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.internal.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.Callable;

public final class AdvertisingIdCallable implements Callable {

	public final Context context;

	public AdvertisingIdCallable(final Context context) {
		this.context = context;
	}

	@Override
	public final Object call() throws Exception {
		DeviceIdSource.AdvertisingIdInfo statusToReturn = null;
		try {
			// This call blocks while Play Services answers, so call() must not run on the main
			// thread.
			final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			Logger.debug("Using Google Play Services...");
			statusToReturn = new DeviceIdSource.AdvertisingIdInfo(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
		} catch (Exception e) {
			Logger.warn("It was not possible to access Android's advertising data (AAID & 'limited tracking' info)");
			e.printStackTrace();
		}
		// Still null here when any exception was caught, so callers must handle a null result.
		return statusToReturn;
	}
}
