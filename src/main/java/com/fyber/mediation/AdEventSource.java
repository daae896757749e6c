/*
 * Marker interface: an AdEvent subtype that adds no members of its own.
 */
package com.fyber.mediation;

public interface AdEventSource extends AdEvent {
}
