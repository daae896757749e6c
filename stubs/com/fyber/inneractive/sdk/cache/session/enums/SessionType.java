// Stand-in for the exchange SDK's kinds of ad session (com.fyber.inneractive.sdk.cache.session.enums).
package com.fyber.inneractive.sdk.cache.session.enums;

public enum SessionType {
    NONE, DISPLAY, VIDEO
}
