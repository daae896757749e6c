/*
 * Single-method callback that receives one result of type T.
 */
package com.fyber.mediation;

public interface ResultConsumer<T> {

	void accept(T result);
}
