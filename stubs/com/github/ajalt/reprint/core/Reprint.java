// Stand-in for Reprint's fingerprint API (a device stand-in: there is no sensor here; a test plays it with simulateMatch/simulateFailure).
package com.github.ajalt.reprint.core;

import android.content.Context;

/**
 * authenticate() keeps the listener until a match, a fatal failure or cancelAuthentication().
 * Nothing in the app calls the simulate methods; they are for tests, on the main thread.
 */
public class Reprint {

    private static AuthenticationListener listener;

    public static void initialize(Context context) {
    }

    public static void authenticate(AuthenticationListener authenticationListener) {
        // This stub only stores the listener and reads no sensor, unlike Reprint, which starts a
        // fingerprint reading.
        listener = authenticationListener;
    }

    public static void cancelAuthentication() {
        listener = null;
    }

    /** Test hook: whether an authentication is waiting for a finger. */
    public static boolean isAuthenticating() {
        return listener != null;
    }

    /** Test hook: a recognised finger. Returns false when nothing was listening. */
    public static boolean simulateMatch() {
        AuthenticationListener current = listener;
        if (current == null) {
            return false;
        }
        listener = null;
        current.onSuccess(0);
        return true;
    }

    /**
     * Test hook: a failed reading. A fatal failure ends the authentication; otherwise the listener
     * keeps listening. Returns false when nothing was listening.
     */
    public static boolean simulateFailure(AuthenticationFailureReason reason, boolean fatal,
                                          CharSequence errorMessage, int errorCode) {
        AuthenticationListener current = listener;
        if (current == null) {
            return false;
        }
        if (fatal) {
            listener = null;
        }
        current.onFailure(reason, fatal, errorMessage, 0, errorCode);
        return true;
    }
}
