/*
 * Shows one diamond transaction on the VGRecordDetailBaseActivity screen. The record is looked up
 * by id in VideoGameGiftRecordMgr, and the header uses the diamond icon and the surplus_diamond
 * text. The title and value come straight from the TransactionDetail, and a record event with
 * command id 98 arriving on the main thread redraws the detail.
 */
package com.brarano.app.ui.videogame;

import com.halolo.me.R;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.videogame.LogicVGRecordBaseMgr;
import com.brarano.app.logic.videogame.VideoGameGiftRecordMgr;
import com.brarano.app.logic.videogame.model.TransactionDetail;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDiamondDetailActivity extends VGRecordDetailBaseActivity {

    @Override
    protected TransactionDetail findRecord(String id) {
        // Looks the record up in the shared gift record manager instead of fetching it.
        return VideoGameGiftRecordMgr.getSingleton().getRecordById(id);
    }

    @Override
    protected void initRecordHeader() {
        // The icon and text are fixed, so every record shows the same header.
        ivRecord.setImageResource(R.drawable.zs_detail_icon_dia);
        tvRecordDesc.setText(R.string.surplus_diamond);
    }

    @Override
    protected String getRecordTitle(TransactionDetail detail) {
        // the diamond categories, as VideoDiamondListActivity's rows name them
        return detail.getCategoryLabel();
    }

    @Override
    protected String getRecordValue(TransactionDetail detail) {
        return detail.getValue();
    }

    /**
     * 钻石流水更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDiamondMgrEvent(LogicVGRecordBaseMgr.VGRecordMgrEvent event) {
        Logger.log("onVideoDiamondMgrEvent");
        // Null events and negative ids are ignored; ids other than 98 do nothing.
        if (event == null || event.getCommandId() < 0)
            return;

        switch (event.getCommandId()) {
            case 98://钻石流水刷新通知
                refreshDetail();
                break;
        }
    }
}
