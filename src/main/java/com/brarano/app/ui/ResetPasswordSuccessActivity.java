/*
 * Shows the password-reset success screen; its one action, onClick, sends the user to the account
 * login page through PageNavigator.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.widget.Button;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.ui.base.BaseActivity;

public class ResetPasswordSuccessActivity extends BaseActivity {

  Button button;

  /**
   * Opts out of the event bus; this screen has no subscriber methods.
   */
  @Override
  protected boolean registerEventBus() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password_success);
    ButterKnife.bind(this);
  }

  public void onClick() {
    PageNavigator.openAccountLogin();
  }
}
