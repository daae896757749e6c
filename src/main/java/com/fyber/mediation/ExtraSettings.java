/*
 * Declares an empty final subclass of AbstractAdapterBase that adds no members.
 */
package com.fyber.mediation;

public final class ExtraSettings extends AbstractAdapterBase {
}
