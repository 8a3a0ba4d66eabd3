// Plain stand-in for Firebase's FirebaseInstanceId (no Firebase: no server hands out tokens). The
// token is a random id made on first use and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** This app instance's token. */
    public synchronized String getToken() {
        // Never null here; Firebase gives null until a token has been generated.
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
