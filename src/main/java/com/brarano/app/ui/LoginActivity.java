package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account login (page id "account_login"): account name and password; a successful sign-in
 * (command 3, result 0) opens the main screen, a failed one shows the server's message.
 */
public class LoginActivity extends BaseActivity {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        etAccount = ScreenLayout.addInput(page, "Account", InputType.TYPE_CLASS_TEXT);
        etPassword = ScreenLayout.addInput(page, getString(R.string.password_tips),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ScreenLayout.addButton(page, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return page;
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (account.isEmpty() || password.isEmpty()) {
            return;
        }
        showProcessDialog();
        LogicAuth.getInstance().loginWithAccountPassword(account, password, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(LogicAuth.AuthMgrEvent event) {
        if (event == null || event.getCommandId() != 3) {
            return;
        }
        dismissProcessDialog();
        if (event.getResult() == 0) {
            PageNavigator.openMainMatches();
            finish();
        } else if (event.getErrorMessage() != null) {
            ToastUtils.show(event.getErrorMessage());
        }
    }
}
