/*
 * Maps the numeric dispatch callback types 1 to 5 to their names, for logging or display.
 */
package com.fyber.mediation;

public final class CallbackTypeNames {
    public static String callbackTypeName(int dispatchCallbackType) {
        switch (dispatchCallbackType) {
            case 1:
                return "DispatchFailedToShowCallback";
            case 2:
                return "DispatchShowCallback";
            case 3:
                return "DispatchClosedCallback";
            case 4:
                return "DispatchVirtualCurrencySuccessfulResponseCallback";
            case 5:
                return "DispatchVirtualCurrencyErrorResponseCallback";
            default:
                // Any other value throws a NullPointerException, since throwing null raises one in
                // Java.
                throw null;
        }
    }
}
