/*
 * Abstraction for any object that can report a string identifier.
 */
package com.fyber.mediation;

public interface IdentifierProvider {
    public String getIdentifier();
}
