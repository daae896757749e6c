/*
 * Immutable key made of an ad type and a placement id string, suited to hash-based caches of
 * fetches. Two keys are equal only when the ad types are the same constant and the id strings are
 * equal.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Constants;

public final class FetchCacheKey {

	/**
	 * tpnPlacementId must not be null, because equals and hashCode call methods on it.
	 */
	public FetchCacheKey(Constants.AdType adType, String tpnPlacementId) {
		this.adType = adType;
        this.tpnPlacementId = tpnPlacementId;
	}
	
	public final Constants.AdType adType;
	public final String tpnPlacementId;

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FetchCacheKey)) return false;

        FetchCacheKey that = (FetchCacheKey) o;

		if (adType != that.adType) return false;
        return tpnPlacementId.equals(that.tpnPlacementId);

	}

	@Override
	public final int hashCode() {
		int result = adType.hashCode();
		// The hash is 31 times the ad type's hash plus the id's hash, so keys that are equal
		// always hash alike.
		result = 31 * result + tpnPlacementId.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		return "FetchCacheKey{" +
				"adType=" + adType +
				", tpnPlacementId='" + tpnPlacementId + '\'' +
				'}';
	}
}
