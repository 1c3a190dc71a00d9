package com.brarano.app.ui.videogame;

import android.content.DialogInterface;
import android.os.Bundle;

import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogUtil;
import com.brarano.app.ui.dialog.VideoGameResultDialog;

/**
 * Page "video_game_result": shows the result of the call that just ended (LogicVideoGameMgr's
 * game result) in the result dialog, and closes when the dialog is dismissed. With no result it
 * closes at once.
 */
public class WndVideoGameResult extends BaseActivity {

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogicVideoGameMgr.GameResultInfo result = LogicVideoGameMgr.getSingleton().getGameResultInfo();
        if (result == null) {
            finish();
            return;
        }
        VideoGameResultDialog dialog = DialogUtil.showCallResult(this, result, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
    }
}
