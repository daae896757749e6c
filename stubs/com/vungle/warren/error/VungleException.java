// Stand-in for the Vungle SDK (6.x API): only what the mediation SDK's Vungle adapter calls. Loads
// answer on the main looper: a fill for a non-empty placement id, error 13 (placement not found) for an
// empty one.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int CAN_NOT_PLAY_AD = 10;
    public static final int PLACEMENT_NOT_FOUND = 13;

    private final int exceptionCode;

    public VungleException(int exceptionCode) {
        super("Vungle error " + exceptionCode);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
