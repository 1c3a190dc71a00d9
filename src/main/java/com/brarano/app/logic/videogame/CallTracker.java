package com.brarano.app.logic.videogame;

import java.util.HashSet;
import java.util.Set;

/**
 * The users with a call in progress with me (added when a call starts, removed when it ends).
 */
public class CallTracker {

    private static final CallTracker instance = new CallTracker();

    private final Set<String> activeUids = new HashSet<>();

    public static CallTracker getInstance() {
        return instance;
    }

    private CallTracker() {
    }

    public synchronized void add(String uid) {
        if (uid != null) {
            activeUids.add(uid);
        }
    }

    public synchronized void remove(String uid) {
        activeUids.remove(uid);
    }
}
