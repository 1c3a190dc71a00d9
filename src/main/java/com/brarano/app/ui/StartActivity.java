/*
 * Drives a phone-number login screen whose form changes shape as LogicAuth results arrive. btnOK0
 * starts a registration check for the typed number. onLogicCallBack then switches the form between
 * verify-code, password and mixed modes, and can chain a code check. A check result goes to
 * handleUserData, which logs in by phone code or opens registration; a success carrying a profile
 * goes through handleLoginInfo, which picks the next page and closes this one. countryCode is the
 * state every request reads: it comes from the device locale and can be replaced by the country
 * picker. Countdown ticks rewrite btnOK0 through updateResendCountdown.
 */
package com.brarano.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.log.Logger;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.LoadingStateHelper;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.logic.AppContext;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.logic.LogicPushManager;
import com.brarano.app.logic.LogicUserOperate;
import com.brarano.app.logic.request.LoginResultData;
import com.brarano.app.logic.request.LoginUserData;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ChoiceListener;
import com.brarano.app.ui.dialog.DialogUtil;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartActivity extends BaseActivity {
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    View layoutContainer;

    EditText etVerifyCode;
    EditText etUsername;
    EditText etPassword;
    TextView tvCountryCode;

    LinearLayout layoutPhone;

    View layoutVerifyCode;
    View layoutPassword;

    Button btnFindPassword;

    View layoutWeixin;

    Button btnOK1;

    View line1;

    Button btnOK0;

    View line0;

    RelativeLayout replaceLayout;

    /**
     * Default that onCreate overwrites with the locale-derived code; the picker result in
     * onActivityResult can replace it again.
     */
    String countryCode = "86";

    LoadingStateHelper presenter;

    io.reactivex.Observable<Integer> countdownSubscription;

    private void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    public void btnFindPasswordOnClick() {
        PageNavigator.openFindPassword();
    }

    /**
     * Sends a request only when both the number and the code field are non-empty, and otherwise
     * does nothing. A code of four or more characters is cut to its first four, so "123456" is
     * sent as "1234", while "12" is sent unchanged.
     */
    private void doVerifyCodeLogin() {
        if (etUsername.getText() != null && !StringUtils.isEmpty(etUsername.getText().toString())) {

            if (etVerifyCode.getText() != null && !StringUtils.isEmpty(etVerifyCode.getText().toString())) {
                String ver = etVerifyCode.getText().toString();
                if (ver.length() >= 4) {
                    ver = ver.substring(0, 4);
                }
                LogicAuth.getInstance().sendVerifyCode(countryCode, etUsername.getText().toString(), ver);
            }
        }
    }

    public void btnOK0OnClick(View view) {
        Logger.debug("btnOK0OnClick");
        if (etUsername.getText() != null && !StringUtils.isEmpty(etUsername.getText().toString())) {
            // Nothing is sent for an empty number; the reply is handled in onLogicCallBack.
            LogicAuth.getInstance().checkPhoneRegistered(countryCode, etUsername.getText().toString());
        }
    }

    /**
     * The visibility of the verify-code row picks the mode. When the row is shown, the click takes
     * the code path. Otherwise a password login is sent with the typed number and password after
     * the process dialog is shown; the password is not checked for emptiness.
     */
    public void btnOK2OnClick() {

        if (layoutVerifyCode.getVisibility() == View.VISIBLE) {
            verifyCode();
        } else {
            showProcessDialog();
            String phone = etUsername.getText().toString();
            String pwd = etPassword.getText().toString();
            LogicAuth.getInstance().loginWithPhonePassword(countryCode, phone, pwd, true, true);
        }
    }

    public void layoutWeixinOnClick(View view) {
        showProcessDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 10001 is read; its "code" extra becomes countryCode and is shown
            // with a "+" prefix.
            if (requestCode == 10001) {
                Bundle bundle = data.getExtras();
                String countryName = bundle.getString("country");
                String shortName = bundle.getString("short_name");
                String code = bundle.getString("code");
                countryCode = code;
                tvCountryCode.setText("+" + code);
            }
        }
    }

    /**
     * Shows and enables btnOK0 as a confirm button once the number reaches 7 characters, and hides
     * and disables it below that: "1234567" shows it, "123456" hides it. Typing can also replace a
     * countdown label written by updateResendCountdown.
     */
    TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() >= 7) {
                btnOK0.setVisibility(View.VISIBLE);
                line0.setVisibility(View.VISIBLE);
                btnOK0.setText(R.string.confirm);
                btnOK0.setEnabled(true);
            } else {
                btnOK0.setVisibility(View.GONE);
                line0.setVisibility(View.GONE);
                btnOK0.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new LoadingStateHelper(this, layoutContainer);
        presenter.attach();
        // The watcher is attached before the saved username is filled in, so a saved number of 7
        // or more characters shows btnOK0 at once. A null saved value becomes an empty field.
        etUsername.addTextChangedListener(usernameWatcher);
        etUsername.setText(AppPrefs.getSavedUsername() != null ? AppPrefs.getSavedUsername() : "");
        initData();

        // When no CountryCodes entry matches the locale, this is the empty string and the label
        // reads only "+".
        countryCode = getCountryCodeByLocale(this);
        tvCountryCode.setText("+" + countryCode);


        Logger.info(" this.countryCode  + =" + countryCode);

        if(AppContext.isPhoneLoginMode()){
            layoutWeixin.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.VISIBLE);
        }
        else{
            layoutWeixin.setVisibility(View.VISIBLE);
            layoutPhone.setVisibility(View.GONE);
        }



    }

    public void tvCountryCodeOnClick(View view) {
        PageNavigator.openCountryCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        if (countdownSubscription != null) {
            countdownSubscription = null;
        }
    }

    /**
     * Dispatches on the command id. For commands 3 and 4, a failure with an empty error message is
     * dropped, and otherwise the toast shows getInfo; commands 7, 8 and 9 toast the error message
     * itself. Each return leaves the whole handler.
     */
    @Subscribe
    public void onLogicCallBack(LogicAuth.AuthMgrEvent event) {
        switch (event.getCommandId()) {
            case 4:
                if (event.getResult() != 0) {
                    if (StringUtils.isEmpty(event.getErrorMessage())) {
                        return;
                    }
                    ToastUtils.show(event.getInfo());
                } else {
                    // With no profile, handleLoginInfo takes the main-matches path and closes this
                    // screen.
                    handleLoginInfo(null);
                }
                break;
            case 3:
                // Dismissed before the result is checked, so the dialog closes on failure too.
                dismissProcessDialog();
                if (event.getResult() != 0) {
                    if (StringUtils.isEmpty(event.getErrorMessage())) {
                        return;
                    }
                    ToastUtils.show(event.getInfo());
                } else {
                    UserProfile user = (UserProfile) event.getPayload();

                    // A profile without a usable uid (null profile, blank uid or "0") leads to
                    // open-id registration only when the stored login type is 6. Every other case
                    // goes to handleLoginInfo, where a null profile or blank uid opens main
                    // matches.
                    if (user == null || StringUtils.isBlank(user.getUid()) || "0".equals(user.getUid())) {

                        if (AppPrefs.getLoginType() == 6) {
                            PageNavigator.openOpenIdRegister(AppPrefs.getOpenId(), AppPrefs.getOpenIdToken());
                            finish();
                        } else {
                            handleLoginInfo(user);
                        }

                    } else {
                        handleLoginInfo(user);
                    }
                }
                break;
            case 8:
                // The String payload picks the layout. If it is empty or absent, both rows are
                // shown, find-password is hidden and a code check is requested. If it is non-empty
                // and countryCode is "86", only the code row is shown, btnOK1 reads log in, and a
                // check is requested. Otherwise only the password row and find-password are shown,
                // the Weixin entry is hidden, and no request follows.
                if (event.getResult() == 0) {
                    String typedPayload = event.getPayload() != null ? (String) event.getTypedPayload() : null;
                    if (StringUtils.isEmpty(typedPayload)) {
                        layoutVerifyCode.setVisibility(View.VISIBLE);
                        layoutPassword.setVisibility(View.VISIBLE);
                        btnFindPassword.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        btnOK1.setVisibility(View.GONE);
                        LogicAuth.getInstance().checkCodeWithDefault(countryCode, etUsername.getText().toString());
                    } else if ("86".equals(countryCode)) {
                        layoutVerifyCode.setVisibility(View.VISIBLE);
                        layoutPassword.setVisibility(View.GONE);
                        btnFindPassword.setVisibility(View.GONE);
                        line1.setVisibility(View.VISIBLE);
                        btnOK1.setVisibility(View.VISIBLE);
                        btnOK1.setText(R.string.log_in);
                        LogicAuth.getInstance().checkCodeWithDefault(countryCode, etUsername.getText().toString());
                    } else {
                        layoutVerifyCode.setVisibility(View.GONE);
                        layoutPassword.setVisibility(View.VISIBLE);
                        btnFindPassword.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.GONE);
                        btnOK1.setVisibility(View.GONE);
                        layoutWeixin.setVisibility(View.GONE);
                    }
                } else {
                    if (!StringUtils.isEmpty(event.getErrorMessage())) {
                        ToastUtils.show(event.getErrorMessage());
                    }
                }

                break;
            case 7:

                if (event.getResult() != 0) {
                    if (StringUtils.isEmpty(event.getErrorMessage())) {
                        return;
                    }
                    ToastUtils.show(event.getErrorMessage());
                }
                break;
            case 9:

                if (event.getResult() == 0) {
                    // Other response types, and the checks of other reasons (a password reset on
                    // the find-password page above this one), are ignored without feedback.
                    if (event.getResponse() instanceof LoginResultData && LogicAuth.DEFAULT_REASON.equals(event.getPayload())) {
                        handleUserData((LoginResultData) event.getResponse());
                    }
                } else {
                    if (!StringUtils.isEmpty(event.getErrorMessage())) {
                        ToastUtils.show(event.getErrorMessage());
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(LogicPushManager.PushManagerEvent event) {

        // Only the info values "hwms_forbid" and "hwms_upload" map to messages; any other value
        // shows the dialog with an empty message. The choice is ignored.
        DialogUtil.showDialog(this, event.getInfo().equals("hwms_forbid") ? getString(R.string.push_hw_hms_need_open) :
                event.getInfo().equals("hwms_upload") ? getString(R.string.push_hw_hms_need_update) : "", new ChoiceListener() {
            @Override
            public void onChoice(int which, ChoiceResult result) {

            }
        });
    }

    public void verifyCode() {
        doVerifyCodeLogin();
    }


    @Subscribe
    public void onRecvUserOprate(LogicUserOperate.UserOperateMgrEvent event) {
    }

    @Subscribe
    public void onRecvTick(LogicAuth.VerCodeTickEvent event) {
        int seconds = event.getSeconds();
        updateResendCountdown(seconds);
    }

    /**
     * Always finishes this activity after choosing the next page. A profile with a non-blank uid
     * and a hidden phone opens profile editing for "mobile_num", passing whether the gender is 0.
     * Anything else, including a null profile, opens the main matches page.
     */
    private void handleLoginInfo(UserProfile currentUser) {
        if (currentUser != null && !StringUtils.isBlank(currentUser.getUid())) {
            if (currentUser.isPhoneHidden()) {
                PageNavigator.openModifyVideoProfile("mobile_num", currentUser.getGender() == 0, false);
            } else {
                PageNavigator.openMainMatches();
            }
        } else {
            PageNavigator.openMainMatches();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Number and password are read when the result arrives, not when the check was requested. A
     * non-empty uid other than "0" leads to a phone-code login behind the process dialog.
     * Otherwise registration opens with the country code, number and password, and this screen
     * closes.
     */
    public void handleUserData(LoginResultData loginData) {

        String phone = etUsername.getText().toString();
        String pwd = etPassword.getText().toString();

        LoginUserData user = loginData.getData();

        if (user != null && !StringUtils.isEmpty(user.getuId()) && !"0".equals(user.getuId())) {
            showProcessDialog();
            LogicAuth.getInstance().loginWithPhoneCode(countryCode, phone, true, true, "1");
        } else {
            Logger.debug("signUp!!!!!");
            PageNavigator.openPhoneRegister(countryCode, phone, pwd);
            finish();
        }
    }

    private String getVerifyCode() {
        return etVerifyCode.getText().toString();
    }


    /**
     * Returns without touching btnOK0 once the code field holds 6 or more characters. Otherwise a
     * positive count shows as a disabled label (42 shows "42"), and zero or less restores an
     * enabled resend button. Both branches make btnOK0 and line0 visible even if the watcher hid
     * them.
     */
    private void updateResendCountdown(int cd) {
        if ((!TextUtils.isEmpty(getVerifyCode())) && ((getVerifyCode() == null || getVerifyCode().length() >= 6))) {
            return;
        }
        if (cd > 0) {
            btnOK0.setEnabled(false);
            btnOK0.setVisibility(View.VISIBLE);
            line0.setVisibility(View.VISIBLE);
            btnOK0.setText(cd + "");
        } else {
            btnOK0.setVisibility(View.VISIBLE);
            line0.setVisibility(View.VISIBLE);
            btnOK0.setText(R.string.resend);
            btnOK0.setEnabled(true);
        }

    }

    /**
     * Each CountryCodes entry is split on its comma as "code,country". The locale's country is
     * compared case-insensitively with the second part, and the first part of the first match is
     * returned: an entry "44,GB" with country "gb" gives "44". With no match the result is the
     * empty string.
     */
    public String getCountryCodeByLocale(Context context) {

        String ssCountryID = java.util.Locale.getDefault().getCountry(); //获取国家ID

        Logger.info("ssCountryID--->>>" + ssCountryID);

        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        String result = "";
        for (int i = 0; i < countryCodes.length; i++) {
            String[] code_country = countryCodes[i].split(",");
            if (code_country[1].equalsIgnoreCase(ssCountryID)) {
                result = code_country[0];
                break;
            }
        }
        return result;
    }

}
