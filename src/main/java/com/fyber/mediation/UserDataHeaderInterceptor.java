/*
 * Puts the provider's user data into the request context extras under the X-User-Data key, then
 * marks the user data as sent.
 */
package com.fyber.mediation;

import com.fyber.userdata.UserDataProvider;
import com.fyber.utils.StringUtils;

public final class UserDataHeaderInterceptor implements AdResultListener {

    private static final String HEADER_NAME = "X-User-Data";

    @Override
    public final void onResult(OfferWallRequest request, RequestContext requestContext) {
        String userData = UserDataProvider.getUserData();
        if (StringUtils.isNotEmpty(HEADER_NAME)) {
            requestContext.extras.put(HEADER_NAME, userData);
        }
        UserDataProvider.markUserDataSent();
    }
}
