package com.fyber.mediation;

/**
 * A request of the offer wall's pipeline, named by its request id and placement; L is its
 * listener's type and R the type of its result.
 */
public abstract class BaseRequest<L, R> {
    /**
     * Set once and never changed; neither id is checked for null.
     */
    public final String requestId;
    public final String placementId;

    public BaseRequest(String requestId, String placementId) {
        this.requestId = requestId;
        this.placementId = placementId;
    }
}
