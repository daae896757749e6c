// Stand-in for the offer wall library's currency error answer (com.fyber.currency): what went wrong,
// with the server's message.
package com.fyber.currency;

public final class VirtualCurrencyFailureResponse {
    public enum ErrorType {
        ERROR_INVALID_RESPONSE,
        ERROR_INVALID_RESPONSE_SIGNATURE,
        SERVER_RETURNED_ERROR,
        ERROR_OTHER
    }

    private final ErrorType errorType;
    private final String errorMessage;

    public VirtualCurrencyFailureResponse(ErrorType errorType, String errorCode, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
