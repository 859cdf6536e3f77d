// Stand-in for Firebase Instance ID (plain: no push service here; the token is made up and kept for the process).
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The same token until deleteInstanceId(); a new one after that. */
    public synchronized String getToken() {
        // Never null here, unlike the real getToken.
        if (token == null) {
            token = "token-" + UUID.randomUUID();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
