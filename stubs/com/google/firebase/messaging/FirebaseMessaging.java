// Plain stand-in for Firebase's FirebaseMessaging (no Firebase: no server sends pushes). Topic
// subscriptions are kept in memory only.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Subscribes to {@code topic}. */
    public synchronized void subscribeToTopic(String topic) {
        // Any name is kept here; Firebase throws IllegalArgumentException for a malformed topic
        // name.
        topics.add(topic);
    }
}
