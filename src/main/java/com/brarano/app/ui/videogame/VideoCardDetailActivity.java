/*
 * Supplies VGRecordDetailBaseActivity with the card-specific parts of a detail page: the lookup of
 * a record by id in the call-record manager's list, the value to display and the header text. When
 * a record-manager event with command 144 arrives on the main thread, it calls refreshDetail so
 * the page reads the records again.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.logic.videogame.LogicVGRecordBaseMgr;
import com.brarano.app.logic.videogame.VideoGameCallRecordMgr;
import com.brarano.app.logic.videogame.model.TransactionDetail;
import com.brarano.app.logic.videogame.model.TransactionRecord;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail of one card record (page id "card_detail"), looked up among VideoGameCallRecordMgr's
 * records.
 */
public class VideoCardDetailActivity extends VGRecordDetailBaseActivity {

    @Override
    protected TransactionDetail findRecord(String id) {
        // A null list from the manager makes the lookup return null, the same as when no record
        // matches.
        List<TransactionRecord> records = VideoGameCallRecordMgr.getSingleton().getRecords();
        if (records != null) {
            for (TransactionRecord record : records) {
                // Records that are not TransactionDetail are skipped, and the first one whose hId
                // equals id wins. id must be non-null once the list has an entry, because equals
                // is called on it.
                if (record instanceof TransactionDetail && id.equals(record.hId)) {
                    return (TransactionDetail) record;
                }
            }
        }
        return null;
    }

    @Override
    protected String getRecordValue(TransactionDetail detail) {
        // The displayed value is the detail's offset field, returned unchanged.
        return detail.offset;
    }

    @Override
    protected void initRecordHeader() {
        tvRecordDesc.setText(R.string.pay_game_card);
    }

    /** Command 144 reports new card records. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordEvent(LogicVGRecordBaseMgr.VGRecordMgrEvent event) {
        // A null event, or any command id other than 144, is ignored.
        if (event != null && event.getCommandId() == 144) {
            refreshDetail();
        }
    }
}
