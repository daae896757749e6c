/*
 * Holds one shared, stateless instance in a static field.
 */
package com.fyber.mediation;

public final class InstanceHolder {
  public static final InstanceHolder instance = new InstanceHolder();
}
