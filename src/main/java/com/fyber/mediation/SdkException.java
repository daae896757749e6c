/*
 * Abstract checked exception base that only carries a detail message.
 */
package com.fyber.mediation;

public abstract class SdkException extends Exception {

    public SdkException(final String detailMessage) {
        super(detailMessage);
    }
}
