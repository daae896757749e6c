// Stand-in for the offer wall library's request outcomes (com.fyber.requesters): the reasons a show
// or a currency request fails, each with its description.
package com.fyber.requesters;

public enum AdResult {
    DEVICE_NOT_SUPPORTED("Only devices running Android API level 10 and above are supported"),
    CONNECTION_ERROR("An error occurred while reaching the server"),
    SDK_NOT_STARTED("The offer wall library was not started"),
    NULL_CONTEXT_REFERENCE("The context reference cannot be null"),
    SECURITY_TOKEN_NOT_PROVIDED("The security token was not provided when starting"),
    UNKNOWN_ERROR("An unknown error occurred");

    private final String description;

    AdResult(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
