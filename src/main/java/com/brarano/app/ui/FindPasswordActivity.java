/*
 * Lets a user reset their password by phone number. onCreate loads the saved country code from
 * LogicAuth, and the picker result with request 10001 replaces it. The send button asks LogicAuth
 * for a reset code, and VerCodeTickEvent ticks then drive a countdown on that button while
 * codeSending is true. The confirm button checks the form locally before calling resetPassword,
 * and an AuthMgrEvent with command 5 and result 0 closes the screen.
 * FindPasswordActivity_ViewBinding fills the view fields, so they are null before binding and
 * after unbind.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class FindPasswordActivity extends BaseActivity {

    EditText etModifyMobileNumber;
    EditText etModifyMobileNumberVerifyCode;
    EditText etNewPassword;
    EditText etRepeatPassword;
    TextView tvCountryCode;
    ImageButton btnPasswordShow;
    Button btnVerifyCode;
    ImageButton btnRepeatPasswordShow;
    TextView btnEmailFindPwd;

    /**
     * Sent with both the code request and the reset request; the "86" default holds only until
     * onCreate reads the stored value.
     */
    private String countryCode = "86";
    private boolean passwordVisible = false;
    private boolean repeatPasswordVisible = false;
    private String pendingCode;
    /**
     * True from a tap on the send button until a tick of zero or less. onRecvTick ignores ticks
     * while it is false, so other screens' countdowns do not touch this button.
     */
    private boolean codeSending = false;
    /**
     * Holds the last tick's seconds; a negative tick resets it to 60.
     */
    private int countdown = 60;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPendingCode(String pendingCode) {
        this.pendingCode = pendingCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPendingCode() {
        return pendingCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // result of the country code picker
            if (requestCode == 10001) {
                String code = data.getExtras().getString("code");
                if (code != null) {
                    tvCountryCode.setText("+" + code);
                }
                setCountryCode(code);
            }
        }
    }

    public void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tvCountryCode is used right after super.onCreate, so the view binding must be done by
        // then or this line throws a NullPointerException.
        countryCode = LogicAuth.getInstance().getCountryCode(this);
        tvCountryCode.setText("+" + countryCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Subscribe
    public void onLogicCallBack(LogicAuth.AuthMgrEvent event) {
        // Only command 5 with result 0 is handled, as a successful reset; failures leave the form
        // open.
        if (event.getCommandId() == 5) {
            if (event.getResult() == 0) {
                finish();
            }
        }
    }

    public void onPhoneStatus(String action) {

    }

    public void onSmsStatus(String action) {

    }

    /**
     * 收到tick
     */
    @Subscribe
    public void onRecvTick(LogicAuth.VerCodeTickEvent event) {
        // Example: ticks of 3, 2 and 1 disable the button and show "3", "2", "1". A tick of 0
        // re-enables it, restores the send label and clears codeSending. A tick of -1 does the
        // same and also resets countdown to 60.
        if (codeSending) {
            countdown = event.getSeconds();
            updateCountdown(countdown);
            if (countdown < 0) {
                countdown = 60;
            }
        }
    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The parameter shadows the field; only the value passed in is shown.
     */
    private void updateCountdown(int countdown) {
        if (countdown > 0) {
            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setText("" + countdown);
        } else {
            codeSending = false;
            btnVerifyCode.setEnabled(true);
            btnVerifyCode.setText(R.string.send);
        }
    }

    /**
     * Shared handler for the email link and the repeat-password eye; it branches on the clicked
     * view's id. The email branch finishes this screen so Back does not return to it.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnEmailFindPwd) {
            PageNavigator.openFindPasswordByEmail();
            finish();
        } else if (id == R.id.btnRepeatPasswordShow) {
            repeatPasswordVisible = !repeatPasswordVisible;

            if (repeatPasswordVisible) {
                btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
                // The visible-password variation shows plain text; the plain password variation
                // masks it again.
                etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
                etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    public void tvCountryCodeOnClick() {
        PageNavigator.openCountryCode();
    }

    public void btnPasswordShowOnClick() {
        passwordVisible = !passwordVisible;

        if (passwordVisible) {
            btnPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
            etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            btnPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
            etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public void btnVerifyCodeOnClick() {
        // Set before the number is checked, so after an empty-number toast, ticks still drive this
        // button until they reach zero.
        codeSending = true;

        String mobileNumber = etModifyMobileNumber.getText().toString();

        if (StringUtils.isEmpty(mobileNumber)) {
            ToastUtils.show(R.string.phone_number_error);
            return;
        }

        // REASON_RESET marks the code request as a password reset; any reply arrives later through
        // bus events, not as a return value.
        LogicAuth.getInstance().confirmPhoneCode(countryCode, mobileNumber, LogicAuth.REASON_RESET);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: number, code, password of at
     * least 6 characters, then a match. Example: "12345" fails the length check, so the match is
     * never compared.
     */
    public void btnComfireOnClick() {
        String mobileNumber = etModifyMobileNumber.getText().toString();
        String password = etNewPassword.getText().toString();
        String repeatPassword = etRepeatPassword.getText().toString();
        String verifyCode = etModifyMobileNumberVerifyCode.getText().toString();

        if (StringUtils.isEmpty(mobileNumber)) {
            ToastUtils.show(R.string.phone_number_error);
            return;
        }

        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.verify_code_error);
            return;
        }

        if (StringUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.show(R.string.password_error);
            return;
        }

        if (!password.equals(repeatPassword)) {
            ToastUtils.show(R.string.passwords_do_mot_match);
            return;
        }

        // The code is read from the field again; it is the same text as verifyCode because nothing
        // runs in between.
        LogicAuth.getInstance().resetPassword(countryCode, mobileNumber, etModifyMobileNumberVerifyCode.getText().toString(), password);
    }
}
