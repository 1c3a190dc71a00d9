/*
 * Shows the withdrawal page: an account line, a PayPal button and a list of withdrawal records
 * held by LogicVGWithDrawMgr. onCreate first draws whatever records the manager already holds,
 * then asks LogicVideoGameMgr for account data and the withdraw manager for fresh records. The
 * answers arrive as EventBus events on the main thread, which redraw either the record list or the
 * account line. A successful command 122 repeats both requests, so the balance and the records
 * reflect the withdrawal.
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
import com.brarano.app.logic.request.store.AccountBindInfo;
import com.brarano.app.logic.videogame.LogicVGWithDrawMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.util.DateUtils;
import com.brarano.app.logic.videogame.model.PaidCallInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Withdrawal page: the balance and bound accounts (cmd 116), the withdrawal records, reloaded when
 * the manager reports or a withdrawal (cmd 122) went through, and a button to the PayPal withdrawal.
 */
public class VideoWithdrawActivity extends BaseActivity {

    private LinearLayout records;
    private TextView account;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected View createContentView() {
        // The page title is empty, and the account line starts empty; it is filled only when a
        // command-116 event arrives and account info is present.
        LinearLayout page = ScreenLayout.page(this, "");
        account = ScreenLayout.addText(page, "");
        ScreenLayout.addButton(page, "PayPal", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPage("bind_paypal");
            }
        });
        // Holds one text row per record; it is rebuilt from scratch by showRecords.
        records = new LinearLayout(this);
        records.setOrientation(LinearLayout.VERTICAL);
        ScreenLayout.addFill(page, records);
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the cached records, or the empty message, at once; the two requests below refresh
        // the data asynchronously and their events redraw it.
        showRecords();
        LogicVideoGameMgr.getSingleton().requestAuthCode();
        LogicVGWithDrawMgr.getInstance().requestWithDrawRecords();
    }

    private void showRecords() {
        // Cleared first so that every event rebuilds the list instead of appending duplicate rows.
        records.removeAllViews();
        List<PaidCallInfo> list = LogicVGWithDrawMgr.getInstance().getWithDrawList();
        // A null list and an empty list are treated the same: a single "history empty" line.
        if (list == null || list.isEmpty()) {
            ScreenLayout.addText(records, getString(R.string.histoty_empty));
            return;
        }
        for (PaidCallInfo info : list) {
            // Each record becomes one line: its start time in the yyyy-MM-dd HH:mm pattern, two
            // spaces, the localised "withdraw" word and the diamond amount.
            ScreenLayout.addText(records, DateUtils.formatDate(info.startTime, "yyyy-MM-dd HH:mm") + "  "
                    + getString(R.string.withdraw) + " " + info.diamond);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawEvent(LogicVGWithDrawMgr.VGWithDrawEvent event) {
        showRecords();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent event) {
        // Command 116 answers the account query. The line is rebuilt from the manager's stored
        // info, adding the PayPal and email lines only when those fields are non-null. When the
        // info is null, the previous text stays.
        if (event.getCommandId() == 116) {
            AccountBindInfo info = LogicVideoGameMgr.getSingleton().getAccountInfo();
            if (info != null) {
                account.setText(getString(R.string.surplus_diamond) + " " + info.getDiamond()
                        + (info.getPaypalAccount() == null ? "" : "\nPayPal " + info.getPaypalAccount())
                        + (info.getEmailAccount() == null ? "" : "\n" + info.getEmailAccount()));
            }
        } else if (event.getCommandId() == 122 && event.getResult() == 0) {
            // Only a zero result of command 122 counts as a success; any other result leaves the
            // page unchanged.
            LogicVideoGameMgr.getSingleton().requestAuthCode();
            LogicVGWithDrawMgr.getInstance().requestWithDrawRecords();
        }
    }
}
