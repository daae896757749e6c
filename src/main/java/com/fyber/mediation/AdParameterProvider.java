/*
 * Interface extending AdEvent that declares no members of its own.
 */
package com.fyber.mediation;

public interface AdParameterProvider extends AdEvent {
}
