// Stand-in for the exchange SDK's load errors (com.fyber.fmp.ads.errors): why a bid's ad did not
// load. The mediation SDK's load listeners read the message under two names.
package com.fyber.fmp.ads.errors;

public enum AdLoadError {
    FAILED_TO_LOAD_AD("The ad failed to load"),
    UNSUPPORTED_AD_TYPE("The ad type is not supported"),
    FMP_NOT_READY_TO_LOAD_ADS("The exchange SDK is not ready to load ads"),
    FAILED_TO_PARSE_AD_CONTENT("The ad's content could not be parsed"),
    RESPONSE_VALIDATION_FAILED("The auction response is not valid");

    private final String message;

    AdLoadError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    public String getDescription() {
        return message;
    }
}
