package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.BlockedUser;

import java.util.ArrayList;

/**
 * The users I blocked during this session (after a call), newest last.
 */
public class BlockListMgr {

    private static final BlockListMgr instance = new BlockListMgr();

    private final ArrayList<BlockedUser> users = new ArrayList<>();

    public static BlockListMgr getInstance() {
        return instance;
    }

    private BlockListMgr() {
    }

    public synchronized void add(BlockedUser user) {
        if (user != null) {
            users.add(user);
        }
    }
}
