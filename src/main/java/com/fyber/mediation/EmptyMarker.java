/*
 * A stateless singleton with no members other than its shared instance.
 */
package com.fyber.mediation;

public final class EmptyMarker {
    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
