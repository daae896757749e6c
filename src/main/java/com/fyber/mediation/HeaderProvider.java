package com.fyber.mediation;

/**
 * Marker for sources of extra headers.
 */
public interface HeaderProvider extends ExtraHeaders {
}
