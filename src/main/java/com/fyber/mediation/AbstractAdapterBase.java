/*
 * An abstract base type that declares no fields or methods.
 */
package com.fyber.mediation;

public abstract class AbstractAdapterBase {
}
