/*
 * Declares an interface that adds no members of its own to AdEvent.
 */
package com.fyber.mediation;

public interface CachedAdCallback extends AdEvent {
}
