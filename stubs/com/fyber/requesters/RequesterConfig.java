// Stand-in for the offer wall library's start (com.fyber.requesters): the app id, user id and
// security token that its requests go out with (the user id can change later). Requests before the
// start fail with SDK_NOT_STARTED.
package com.fyber.requesters;

import android.content.Context;

public final class RequesterConfig {
    static volatile RequesterConfig current;

    final Context context;
    final String appId;
    volatile String userId;
    final String securityToken;

    private RequesterConfig(Context context, String appId, String userId, String securityToken) {
        this.context = context;
        this.appId = appId;
        this.userId = userId;
        this.securityToken = securityToken;
    }

    public static void start(Context context, String appId, String userId, String securityToken) {
        current = new RequesterConfig(context.getApplicationContext(), appId, userId, securityToken);
    }

    public static void setUserId(String userId) {
        if (current != null) current.userId = userId;
    }
}
