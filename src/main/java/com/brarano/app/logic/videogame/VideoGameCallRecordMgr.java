package com.brarano.app.logic.videogame;

import com.brarano.app.config.ApiUrls;

/**
 * The signed-in user's game-card transactions (purchases and spends), paged under command 144.
 */
public class VideoGameCallRecordMgr extends LogicVGRecordBaseMgr {

    private static final VideoGameCallRecordMgr instance = new VideoGameCallRecordMgr();

    public static VideoGameCallRecordMgr getSingleton() {
        return instance;
    }

    private VideoGameCallRecordMgr() {
        super(144, ApiUrls.CARD_RECORD_LIST_URL);
    }
}
