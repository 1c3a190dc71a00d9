package com.brarano.app.logic.call;

import java.util.LinkedHashSet;

/**
 * The game ids of the calls this device has seen, so a game id that comes again (by push and by
 * websocket) is recognised.
 */
public class CallSessionMgr {

    private static final int MAX = 50;
    private static final CallSessionMgr instance = new CallSessionMgr();

    private final LinkedHashSet<String> games = new LinkedHashSet<>();

    public static CallSessionMgr getInstance() {
        return instance;
    }

    private CallSessionMgr() {
    }

    /** Marks a game id as seen (the oldest is forgotten past 50). */
    public synchronized void markGame(String gameId) {
        if (gameId == null) {
            return;
        }
        games.remove(gameId);
        games.add(gameId);
        if (games.size() > MAX) {
            games.remove(games.iterator().next());
        }
    }
}
