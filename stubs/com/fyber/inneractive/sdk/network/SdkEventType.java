// Stand-in for the exchange SDK's event types (com.fyber.inneractive.sdk.network).
package com.fyber.inneractive.sdk.network;

public enum SdkEventType {
    EVENT_READY_ON_CLIENT
}
