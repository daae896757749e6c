/*
 * Enumerates three initialization failure reasons, with no attached data or behavior.
 */
package com.fyber.mediation;

public enum InitFailureReason {
    SDK_NOT_INTEGRATED,
    CLEAR_TEXT_PERMITTED_IS_FALSE,
    MINIMUM_OS_REQUIREMENTS_NOT_MET
}
