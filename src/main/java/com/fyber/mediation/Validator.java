/*
 * A single-method check reporting whether a value of type V passes.
 */
package com.fyber.mediation;

public interface Validator<V> {
    boolean validate(V value);
}
