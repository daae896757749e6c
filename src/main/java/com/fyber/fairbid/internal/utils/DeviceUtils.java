package com.fyber.fairbid.internal.utils;

/**
 * The device facts that the SDK reads, made once by the service container.
 */
public final class DeviceUtils {
}
