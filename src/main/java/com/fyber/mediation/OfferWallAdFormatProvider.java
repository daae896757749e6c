package com.fyber.mediation;

import com.fyber.ads.AdFormat;

/**
 * {@link AdResultListener} that sets the AD_FORMAT key to the offer wall format
 */
public final class OfferWallAdFormatProvider implements AdResultListener {

	/**
	 * Every ad request that passes through here gets AD_FORMAT set to the offer wall format.
	 */
	@Override
	public final void onResult(OfferWallRequest adRequest, RequestContext requestContext) {
		adRequest.put("AD_FORMAT", AdFormat.OFFER_WALL);
	}

}
