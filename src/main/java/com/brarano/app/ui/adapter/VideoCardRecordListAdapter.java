package com.brarano.app.ui.adapter;

import com.brarano.app.logic.videogame.VideoGameCallRecordMgr;
import com.brarano.app.logic.videogame.model.TransactionRecord;
import com.brarano.app.ui.PageNavigator;

import java.util.List;

/**
 * Game-card transactions (VideoGameCallRecordMgr's records); a row's title is its kind, and a
 * tap opens the transaction's detail page.
 */
public class VideoCardRecordListAdapter extends VGRecordListBaseAdapter {

    @Override
    protected String formatTitle(TransactionRecord record) {
        return record.getTypeLabel();
    }

    @Override
    protected void onRecordClick(String hId) {
        PageNavigator.openCardDetail(hId);
    }

    @Override
    protected List<TransactionRecord> getRecords() {
        return VideoGameCallRecordMgr.getSingleton().getRecords();
    }
}
