/*
 * A single-method function turning an input of type T into a result of type R.
 */
package com.fyber.mediation;

public interface Transformer<T, R> {
    R apply(T input);
}
