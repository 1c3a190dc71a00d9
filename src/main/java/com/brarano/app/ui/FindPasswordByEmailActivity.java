/*
 * Lets a user reset their password by email instead of phone. The send button checks the email and
 * calls checkAccountExists to start a code, and the confirm button checks the form and calls
 * submitPinCode. AuthMgrEvent results from LogicAuth close the screen or show the server's
 * message. VerCodeTickEvent ticks drive the same countdown on the send button as the phone screen.
 * A link swaps to the phone flow and closes this screen.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.InputType;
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

public class FindPasswordByEmailActivity extends BaseActivity {

    EditText etEmail;
    EditText etModifyMobileNumberVerifyCode;
    EditText etNewPassword;
    EditText etRepeatPassword;
    ImageButton btnPasswordShow;
    Button btnVerifyCode;
    ImageButton btnRepeatPasswordShow;
    Button btnComfire;
    TextView btnPhoneFindPwd;

    private boolean passwordVisible = false;
    private boolean repeatPasswordVisible = false;
    /**
     * Goes true on a tap on send, even if the email then fails its check, and false once a tick of
     * zero or less arrives.
     */
    private boolean codeSending = false;
    private int countdown = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_by_email;
    }

    public void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Subscribe
    public void onLogicCallBack(LogicAuth.AuthMgrEvent event) {
        // Command 5 closes on success only. Commands 142 and 143 show event.getInfo() on failure,
        // and 143 also closes on success. Any other command is ignored.
        if (event.getCommandId() == 5) {
            if (event.getResult() == 0) {
                finish();
            }
        } else if (event.getCommandId() == 142) {
            if (event.getResult() != 0) {
                ToastUtils.show(event.getInfo());
            }
        } else if (event.getCommandId() == 143) {
            if (event.getResult() != 0) {
                ToastUtils.show(event.getInfo());
            } else
                finish();
        }
    }

    /**
     * 收到tick
     */
    @Subscribe
    public void onRecvTick(LogicAuth.VerCodeTickEvent event) {
        // Example: a tick of 4 disables the button and shows "4". A tick of 0 restores the send
        // label and stops further updates. A tick of -1 does the same and resets countdown to 60.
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
     * The parameter shadows the field; only the passed value reaches the button.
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
     * Opens the phone-number reset screen and finishes this one, so the two screens replace each
     * other rather than stacking.
     */
    public void onViewClicked() {
        PageNavigator.openFindPassword();
        finish();
    }

    public void btnPasswordShowOnClick() {
        passwordVisible = !passwordVisible;

        if (passwordVisible) {
            btnPasswordShow.setBackgroundResource(R.drawable.login_f_pw_s);
            etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            btnPasswordShow.setBackgroundResource(R.drawable.login_f_pw_n);
            etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public void btnRepeatPasswordShowOnClick() {
        repeatPasswordVisible = !repeatPasswordVisible;

        if (repeatPasswordVisible) {
            btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
            etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
            etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public void btnVerifyCodeOnClick() {
        // Set before validation, so a bad email still lets later ticks drive the button.
        codeSending = true;

        String email = etEmail.getText().toString();
        // isEmpty is checked first, so isEmail only sees non-empty text.
        if (StringUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
            ToastUtils.show(R.string.email_format_error);
            return;
        }

        // The literal "1" is passed unchanged as the second argument.
        LogicAuth.getInstance().checkAccountExists(email, "1");
    }

    /**
     * Checks run in order and stop at the first failure: email format, code present, password of
     * at least 6 characters, then a match.
     */
    public void btnComfireOnClick() {
        String email = etEmail.getText().toString();
        String password = etNewPassword.getText().toString();
        String repeatPassword = etRepeatPassword.getText().toString();
        String verifyCode = etModifyMobileNumberVerifyCode.getText().toString();

        if (StringUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
            ToastUtils.show(R.string.email_format_error);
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

        // Arguments go in the order email, password, code, which differs from the order in which
        // the fields were read.
        LogicAuth.getInstance().submitPinCode(email, password, verifyCode);

    }

}
