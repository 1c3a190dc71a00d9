/*
 * Builds the form through ScreenLayout and pre-fills the account field from the account info
 * LogicVideoGameMgr holds when the page is created. Confirm parses the diamond field and calls
 * withdrawToPaypal only for a positive count. The result arrives later as a VideoGameMgrEvent on
 * the EventBus, which is why registerEventBus returns true.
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
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.util.NetworkUtils;
import com.brarano.app.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PayPal withdrawal (page id "bind_paypal"): the number of diamonds and the PayPal account (filled
 * with the bound one) are sent as a withdrawal request; the page closes when it went through and
 * shows the server's message when it was refused.
 */
public class BindPaypalActivity extends BaseActivity {

    private EditText etDiamond;
    private EditText etAccount;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "PayPal");
        etDiamond = ScreenLayout.addInput(page, "Diamonds", InputType.TYPE_CLASS_NUMBER);
        etAccount = ScreenLayout.addInput(page, "PayPal", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        AccountBindInfo bound = LogicVideoGameMgr.getSingleton().getAccountInfo();
        // With no stored info or no PayPal account, the field stays empty for the user to fill in.
        if (bound != null && bound.getPaypalAccount() != null) {
            etAccount.setText(bound.getPaypalAccount());
        }
        ScreenLayout.addButton(page, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count that is not above 0 sends nothing and shows no message.
                int diamond = NetworkUtils.toInt(etDiamond.getText().toString().trim());
                if (diamond > 0) {
                    // The account is sent as typed, trimmed of surrounding spaces, with no check
                    // in this page.
                    LogicVideoGameMgr.getSingleton().withdrawToPaypal(diamond, etAccount.getText().toString().trim());
                }
            }
        });
        return page;
    }

    /**
     * Delivered on the main thread, so finishing the page and showing the toast both happen on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent event) {
        // Events with any other command id are ignored here.
        if (event.getCommandId() == 122) {
            // Result 0 closes the page; any other result keeps it open and shows the event's info
            // text.
            if (event.getResult() == 0) {
                finish();
            } else {
                ToastUtils.show(event.getInfo());
            }
        }
    }
}
