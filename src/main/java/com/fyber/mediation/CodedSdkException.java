/*
 * An SdkException carrying an integer error code beside its message.
 */
package com.fyber.mediation;

public final class CodedSdkException extends SdkException {

    public final int errorCode;

    public CodedSdkException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
