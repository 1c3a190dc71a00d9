/*
 * Keeps an in-memory list of at most 100 call records, newest at index 0, each holding the user,
 * the time it was recorded and whether the call was missed. Both public adders go through one
 * synchronized method, so adds from different threads do not interleave.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.UserProfile;

import java.util.ArrayList;

/**
 * The calls of this session, newest first: the users I talked to and the calls I missed.
 */
public class VideoCallRecordMgr {

    public static class Record {
        public final UserProfile user;
        public final long time;
        public final boolean missed;

        Record(UserProfile user, boolean missed) {
            this.user = user;
            // The time is when the record is created, not when the call started.
            this.time = System.currentTimeMillis();
            this.missed = missed;
        }
    }

    private static final int MAX = 100;
    private static final VideoCallRecordMgr singleton = new VideoCallRecordMgr();

    private final ArrayList<Record> records = new ArrayList<>();

    public static VideoCallRecordMgr getSingleton() {
        return singleton;
    }

    private VideoCallRecordMgr() {
    }

    public void addRecord(UserProfile user) {
        add(user, false);
    }

    public void addMissed(UserProfile user) {
        add(user, true);
    }

    private synchronized void add(UserProfile user, boolean missed) {
        if (user == null) {
            return;
        }
        // Inserting at 0 keeps newest first; the 101st record pushes the list to 101 entries and
        // the oldest, at index 100, is dropped.
        records.add(0, new Record(user, missed));
        if (records.size() > MAX) {
            records.remove(records.size() - 1);
        }
    }
}
