package com.fyber.userdata;

/**
 * The user data that the offer wall's requests carry in their "X-User-Data" header, and whether it
 * was sent.
 */
public final class UserDataProvider {
    /**
     * Volatile so a value set on one thread is seen by request threads without locking.
     */
    private static volatile String userData;
    private static volatile boolean sent;

    private UserDataProvider() {
    }

    public static String getUserData() {
        return userData;
    }

    public static void markUserDataSent() {
        sent = true;
    }
}
