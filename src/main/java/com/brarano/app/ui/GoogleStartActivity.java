/*
 * Runs the start screen where a user signs up or logs in by email with a mailed verification code,
 * or through Google or Facebook. Button handlers check the input and call the LogicAuth singleton;
 * results come back as EventBus events handled by the @Subscribe methods. onLogicCallBack turns
 * each command id into navigation or a toast. Social sign-in takes two hops: LogicShareMgr posts a
 * ShareLoginEvent, whose credentials are cached in fields, and the later LogicAuth result uses
 * that cache to choose between the main screen and a registration screen. Text watchers keep the
 * validity flags and the enabled state of the get-code buttons in step with typing.
 */
package com.brarano.app.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.halolo.me.R;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.LoadingStateHelper;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.logic.LogicPushManager;
import com.brarano.app.logic.LogicUserOperate;
import com.brarano.app.logic.request.LoginResultData;
import com.brarano.app.logic.analytics.AnalyticsTracker;
import com.brarano.app.logic.share.LogicShareMgr;
import com.brarano.app.logic.share.ShareEvent;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ChoiceListener;
import com.brarano.app.ui.dialog.DialogUtil;

import sns.share.core.SharePlatform;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoogleStartActivity extends BaseActivity {
    /**
     * No view field is assigned in this class. They must already be set when super.onCreate
     * returns, because setupAgreementLinks reads tv_agreement right after it.
     */
    CheckBox ck_agreement;
    TextView tv_agreement;
    /**
     * Last email and password read by the sign-up or login button. They outlive the click because
     * onLogicCallBack passes them to the register screens.
     */
    String email;
    String password;
    /**
     * Credentials from the latest social sign-in event. Each login button clears only its own pair
     * before starting, so an old pair from an earlier attempt cannot steer the result for that
     * platform.
     */
    private String googleToken;
    private String googleEmail;
    private String facebookToken;
    private String facebookId;

    /**
     * Every Google or Facebook share event overwrites nickName. A non-blank nickName is required
     * before a login with no uid is sent to a social register screen.
     */
    private String nickName;

    /**
     * These flags are recomputed on each text change. The two email flags decide whether the
     * matching get-code button is enabled.
     */
    private boolean signupEmailValid;
    /**
     * Both the password watcher and the code watcher write passwordValid, so whichever field
     * changed last decides its value.
     */
    private boolean passwordValid;

    private boolean loginEmailValid = false;

    View layoutContainer;
    LinearLayout startButtonsLayout;

    TextView tvSigninEmail;

    LinearLayout signupLayout;

    TextView btnSignUp;

    TextView btnForgetPasswrod;

    TextView btnSignupBack;

    LinearLayout loginLayout;

    TextView btnLogin;

    TextView tvLogupGc;

    TextView tvLoginGc;

    EditText etEmail;

    EditText etPassword;

    EditText etRepeatPassword;

    EditText etLoginEmail;

    EditText etLoginPassword;

    TextView tvErrorInfo;

    TextView tvAppName;

    TextView btnLoginBack;

    RelativeLayout rlEmailLogin;

    ImageView icon;

    Button btnGotoSignUp;

    Button btnGotoLogin;

    RelativeLayout replaceLayout;

    /**
     * A new map is built on each call, holding a single device_Id entry taken from the current
     * account, and every analytics event here sends it.
     */
    private Map<String, String> buildDeviceParams() {
        Map<String, String> params = new HashMap<>();
        params.put("device_Id", MeowApp.getAccount().getDeviceId());
        return params;
    }

    /**
     * When Play services are unavailable, the library's error dialog is shown with request code 0.
     * Loading continues either way, so the social buttons stay on screen.
     */
    private void checkGooglePlayServices() {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, result, 0).show();
        }
    }

    /**
     * The email is trimmed here, while the text watchers check the untrimmed text.
     */
    private void sendLoginCode() {
        String email = etLoginEmail.getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            return;
        }
        if (!StringUtils.isEmail(email)) {
            return;
        }
        // Login sends "1" and sign-up sends "0". Empty or malformed email returns silently. Both
        // paths start the shared countdown.
        LogicAuth.getInstance().sendVerifyCode(email, "1");
        LogicAuth.getInstance().startCountdown();
    }

    private void sendSignupCode() {
        String email = etEmail.getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            return;
        }
        if (!StringUtils.isEmail(email)) {
            return;
        }
        LogicAuth.getInstance().sendVerifyCode(email, "0");
        // Countdown ticks reach onRecvTick, which picks the button by which panel is visible, not
        // by which sender started the countdown.
        LogicAuth.getInstance().startCountdown();
    }

    /**
     * Returns whether it used up the back press. When the email panel is showing, push_up_out
     * plays, and the panel is hidden and loginLayout revealed only in onAnimationEnd. Otherwise it
     * returns false at once.
     */
    private boolean hideEmailLoginPanel() {
        if (rlEmailLogin.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility changes wait for the end of the animation; a view set to GONE
                    // before startAnimation would not be drawn sliding out.
                    rlEmailLogin.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            rlEmailLogin.startAnimation(animation);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the email panel. Only a later press, with the panel gone, reaches
        // super.onBackPressed.
        if (!hideEmailLoginPanel()) {
            super.onBackPressed();
        }
    }

    /**
     * Gate for the Facebook, Google and email-panel entry points; each shows tick_agreement and
     * stops when this is false.
     */
    private boolean isAgreementChecked() {
        boolean agree = ck_agreement.isChecked();
        return agree;
    }

    /**
     * Each setText("") fires the field's watcher. Clearing etLoginEmail therefore also resets
     * loginEmailValid and the login button, and clearing etPassword writes password_error into
     * tvErrorInfo.
     */
    private void resetInputs() {
        signupEmailValid = false;
        etEmail.setText("");
        etPassword.setText("");
        etRepeatPassword.setText("");
        etLoginEmail.setText("");
        etLoginPassword.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAgreementLinks();
        // This runs on every creation, including recreation after a configuration change, so the
        // error dialog can appear again.
        checkGooglePlayServices();
        authHelper = new LoadingStateHelper(this, layoutContainer);
        authHelper.init();
        initViews();
        // Each watcher recomputes from the whole current text, not the changed range, so typing,
        // pasting, deleting and setText all give the same result.
        etLoginEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String email = etLoginEmail.getText().toString();
                loginEmailValid = false;
                if (!StringUtils.isEmpty(email)) {
                    // Input of 6 characters or fewer clears loginEmailValid and leaves the error
                    // text at its previous value.
                    if (email.length() > 6) {
                        if (!StringUtils.isEmail(email)) {
                            tvErrorInfo.setText(R.string.email_format_error);
                            loginEmailValid = false;
                        } else {
                            tvErrorInfo.setText("");
                            loginEmailValid = true;
                        }
                    }
                }
                // Runs on every change, including the ones resetInputs causes.
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String email = etEmail.getText().toString();
                // Same rule as the login watcher, feeding signupEmailValid and tvLogupGc.
                signupEmailValid = false;
                if (!StringUtils.isEmpty(email)) {
                    if (email.length() > 6) {
                        if (!StringUtils.isEmail(email)) {
                            tvErrorInfo.setText(R.string.email_format_error);
                            signupEmailValid = false;
                        } else {
                            tvErrorInfo.setText("");
                            signupEmailValid = true;
                        }
                    }
                }
                updateSignupButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = etPassword.getText().toString();
                // Six or more characters count as valid: 'abcde' shows password_error and 'abcdef'
                // clears it. tvErrorInfo is shared with the email watchers, so the field edited
                // last decides what it shows.
                if (!StringUtils.isEmpty(password) && (password.length() >= 6)) {
                    tvErrorInfo.setText("");
                    passwordValid = true;
                } else {
                    tvErrorInfo.setText(R.string.password_error);
                    passwordValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etRepeatPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the code field. Two or more characters set passwordValid to true, fewer
                // set it to false, and tvErrorInfo is left unchanged.
                String password = etRepeatPassword.getText().toString();
                if (StringUtils.isEmpty(password) || (password.length() < 2)) {
                    passwordValid = false;
                } else {
                    passwordValid = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The underline is added to the paint's existing flags.
        tvSigninEmail.setPaintFlags(tvSigninEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (authHelper != null) {
            authHelper.release();
        }
    }

    /**
     * Clears the Facebook pair, shows a progress dialog and starts the platform login through
     * LogicShareMgr; the reply arrives in onSocialLogin.
     */
    public void onFacebookLogin() {
        if (!isAgreementChecked()) {
            ToastUtils.showRes(R.string.tick_agreement);
            return;
        }
        facebookId = null;
        facebookToken = null;
        showProcessDialogNoMsg();
        LogicShareMgr.getInstance().login(this, SharePlatform.FACEBOOK);
        AnalyticsTracker.getInstance().trackEvent(this, "Click_Facebook_Button", buildDeviceParams());
    }

    /**
     * Same sequence as onFacebookLogin for the Google pair, which a GOOGLE ShareLoginEvent fills
     * again.
     */
    public void onGooleLogin() {
        if (!isAgreementChecked()) {
            ToastUtils.showRes(R.string.tick_agreement);
            return;
        }
        googleEmail = null;
        googleToken = null;
        showProcessDialogNoMsg();
        LogicShareMgr.getInstance().login(this, SharePlatform.GOOGLE);
        AnalyticsTracker.getInstance().trackEvent(this, "Click_Google_Button", buildDeviceParams());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_google_start;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void initViews() {
    }

    /**
     * Enabled state and colour change together: font_color_0 when usable and font_color_4 when
     * disabled, the same pair updateCodeCountdown uses.
     */
    private void updateLoginButton() {
        if (loginEmailValid) {
            tvLoginGc.setEnabled(true);
            tvLoginGc.setTextColor(getResources().getColor(R.color.font_color_0));
        } else {
            tvLoginGc.setEnabled(false);
            tvLoginGc.setTextColor(getResources().getColor(R.color.font_color_4));
        }
    }

    private void updateSignupButton() {
        if (signupEmailValid) {
            tvLogupGc.setEnabled(true);
            tvLogupGc.setTextColor(getResources().getColor(R.color.font_color_0));
        } else {
            tvLogupGc.setEnabled(false);
            tvLogupGc.setTextColor(getResources().getColor(R.color.font_color_4));
        }
    }

    /**
     * The sign-up panel is checked first, then the email login panel; if neither is visible the
     * tick changes nothing.
     */
    private void updateCodeCountdown(int countdown, String label) {
        TextView btnGC = null;
        boolean signup = signupLayout != null && signupLayout.getVisibility() == View.VISIBLE;
        if (signup) {
            btnGC = tvLogupGc;
        } else {
            boolean login = rlEmailLogin != null && rlEmailLogin.getVisibility() == View.VISIBLE;
            if (login) {
                btnGC = tvLoginGc;
            }
        }

        if (btnGC != null) {
            // While seconds remain, the button is disabled and shows the number, so 42 displays as
            // "42". At 0 or below it returns to get_code and is enabled whatever the email flag
            // says.
            if (countdown > 0) {
                btnGC.setEnabled(false);
                btnGC.setVisibility(View.VISIBLE);
                btnGC.setText("" + countdown);
                btnGC.setTextColor(getResources().getColor(R.color.font_color_4));
            } else {
                btnGC.setVisibility(View.VISIBLE);
                btnGC.setText(R.string.get_code);
                btnGC.setEnabled(true);
                btnGC.setTextColor(getResources().getColor(R.color.font_color_0));
            }
        }
    }

    /**
     * Click dispatcher for the form buttons, keyed by view id. Each navigation case leaves exactly
     * one of signupLayout, startButtonsLayout and loginLayout visible.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_goto_sign_up:
                signupLayout.setVisibility(View.VISIBLE);
                startButtonsLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_goto_login:
                signupLayout.setVisibility(View.GONE);
                startButtonsLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_signup_back:
                signupLayout.setVisibility(View.GONE);
                startButtonsLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                tvErrorInfo.setText("");
                // The shared countdown is stopped here and the button text set back to get_code
                // directly, without waiting for a tick.
                LogicAuth.getInstance().stopCountdown();
                tvLogupGc.setText(R.string.get_code);
                break;

            case R.id.btn_login_back:
                signupLayout.setVisibility(View.GONE);
                startButtonsLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                // Unlike sign-up back, this also clears every input. tvErrorInfo is blanked
                // afterwards because clearing etPassword inside resetInputs writes password_error.
                resetInputs();
                LogicAuth.getInstance().stopCountdown();
                tvLoginGc.setText(R.string.get_code);
                tvErrorInfo.setText("");
                break;

            case R.id.btn_forget_passwrod:
                PageNavigator.goToForgetPassword();
                break;
            case R.id.btn_sign_up:
                // email and password are kept in fields because the event handler later passes
                // them to the register screen; the code (etRepeatPassword) only verifies the email.
                email = etEmail.getText().toString();
                password = etPassword.getText().toString();
                String code = etRepeatPassword.getText().toString();
                if (StringUtils.isEmpty(email)) {
                    ToastUtils.show(getString(R.string.email_format_error));
                    return;
                }
                // Only emptiness is checked here; the watcher flags are not consulted before
                // checkBindEmail.
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.show(getString(R.string.verify_code_error));
                    return;
                }
                // The outcome arrives later in onLogicCallBack, not as a return value.
                LogicAuth.getInstance().checkBindEmail(email, code, "0");
                break;
            case R.id.btn_login:
                email = etLoginEmail.getText().toString();
                password = etLoginPassword.getText().toString();
                if (StringUtils.isEmpty(email)) {
                    if (StringUtils.isBlank(email)) {
                        ToastUtils.show(getString(R.string.email_format_error));
                        return;
                    }
                }
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.show(getString(R.string.verify_code_error));
                    return;
                }
                // dismissProcessDialog is called only in onLogicCallBack's case 3 and in
                // onSocialLogin, so this dialog stays up until one of those runs.
                showProcessDialog();
                LogicAuth.getInstance().loginWithEmail(email, password, true, true);
                AnalyticsTracker.getInstance().trackEvent(this, "Click_Email_Sign", buildDeviceParams());
                break;
            case R.id.tvLoginGc:
                sendLoginCode();
                break;
            case R.id.tvLogupGc:
                sendSignupCode();
                break;
        }
    }

    /**
     * Slides in the email panel and hides loginLayout. The visibility guard stops repeated taps
     * from replaying the animation or logging Click_Email_Button again.
     */
    public void onSigninEmail() {
        if (!isAgreementChecked()) {
            ToastUtils.showRes(R.string.tick_agreement);
            return;
        }
        if (rlEmailLogin.getVisibility() != View.VISIBLE) {
            rlEmailLogin.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            rlEmailLogin.startAnimation(animation);
            AnalyticsTracker.getInstance().trackEvent(this, "Click_Email_Button", buildDeviceParams());
        }
    }

    /**
     * Makes two phrases of the agreement sentence tappable links to web pages. LinkMovementMethod
     * is what lets the TextView pass taps to the ClickableSpans.
     */
    private void setupAgreementLinks() {
        String content = getString(R.string.i_have_read_and_understand_the_user_agreement_and_privacy_policy);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        // The offsets assume the resource text contains both English phrases exactly as written.
        int userAgreementIndex = content.indexOf("User Agreement");
        int privacySettingIndex = content.indexOf("Privacy Policy");
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PageNavigator.openWebPage(ApiUrls.USER_AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links are drawn in font_color_6 with the default underline turned off.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(GoogleStartActivity.this, R.color.font_color_6));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySetting = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PageNavigator.openWebPage(ApiUrls.PRIVACY_POLICY_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(GoogleStartActivity.this, R.color.font_color_6));
                ds.setUnderlineText(false);
            }
        };
        // 14 is the length of both 'User Agreement' and 'Privacy Policy', so each span covers
        // exactly its phrase. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
        // the link.
        stringBuilder.setSpan(userAgreement, userAgreementIndex, userAgreementIndex + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(privacySetting, privacySettingIndex, privacySettingIndex + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(stringBuilder);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Created in onCreate over layoutContainer and released in onDestroy, which checks it for null
     * before the release.
     */
    LoadingStateHelper authHelper;

    /**
     * Opens the main screen and finishes this activity, so Back from main does not return here.
     */
    private void onLoginSuccess(UserProfile loginResultData) {
        PageNavigator.goToMain();
        finish();
    }

    /**
     * Every branch treats result 0 as success. On failure, four of the seven cases show the
     * event's info as a toast when it is non-empty.
     */
    @Subscribe
    public void onLogicCallBack(LogicAuth.AuthMgrEvent event) {
        switch (event.getCommandId()) {
            case 140:
                if (event.getResult() == 0) {
                    // The payload must be a non-null Boolean here. false hides the sign-up panel
                    // and opens the register screen with the stored email and password; true shows
                    // email_error.
                    Boolean isBind = (Boolean) event.getPayload();
                    if (!isBind) {
                        signupLayout.setVisibility(View.GONE);
                        PageNavigator.goToRegister(email, password);
                    } else {
                        ToastUtils.show(getString(R.string.email_error));
                    }
                }
                break;
            case 141:
                if (event.getResult() != 0) {
                    if (!StringUtils.isEmpty(event.getInfo())) {
                        ToastUtils.show(event.getInfo());
                    }
                } else {
                    // Success here opens the register screen without hiding the sign-up panel,
                    // unlike case 140.
                    PageNavigator.goToRegister(email, password);
                }
                break;
            case 9:
                if (event.getResult() == 0) {
                    boolean loginResultData = event.getResponse() instanceof LoginResultData;
                } else {
                    if (!StringUtils.isEmpty(event.getInfo())) {
                        ToastUtils.show(event.getInfo());
                    }
                }
                break;
            case 3:
                // The dialog is closed before the result is read, so failures clear it too.
                dismissProcessDialog();
                if (event.getResult() == 0) {
                    UserProfile userProfile = (UserProfile) event.getPayload();
                    if (userProfile != null) {
                        // A profile with an empty uid or uid "0" goes to registration. Google is
                        // chosen when googleEmail, googleToken and nickName are all non-blank,
                        // then Facebook under the same rule, then email. For example, a Google
                        // sign-in with no nick_name falls through the Facebook check to email
                        // registration.
                        if (StringUtils.isEmpty(userProfile.getUid()) || "0".equals(userProfile.getUid())) {
                            if (!StringUtils.isBlank(googleEmail) && !StringUtils.isBlank(googleToken) && !StringUtils.isBlank(nickName)) {
                                PageNavigator.goToGoogleRegister(googleEmail, googleToken);
                            } else if (!StringUtils.isBlank(facebookToken) && !StringUtils.isBlank(facebookId) && !StringUtils.isBlank(nickName)) {
                                PageNavigator.goToFacebookRegister(facebookToken, facebookId);
                            } else {
                                PageNavigator.goToRegister(email, password);
                            }
                        } else {
                            // Any other uid counts as a finished login.
                            onLoginSuccess(userProfile);
                        }
                    }
                }
                break;
            case 8:
                if (event.getResult() != 0) {
                    if (!StringUtils.isEmpty(event.getInfo())) {
                        ToastUtils.show(event.getInfo());
                    }
                } else {
                    String info = null;
                    if (event.getPayload() != null) {
                        info = (String) event.getTypedPayload();
                    }
                    StringUtils.isEmpty(info);
                }
                break;
            case 142:
                if (event.getResult() != 0) {
                    if (!StringUtils.isEmpty(event.getInfo())) {
                        ToastUtils.show(event.getInfo());
                    }
                }
                break;
            case 4:
                if (event.getResult() == 0) {
                    // On success the login is sent again with the cached pair, Google first. The
                    // screen then moves to main without waiting for that login's result.
                    if (!StringUtils.isBlank(googleEmail) && !StringUtils.isBlank(googleToken)) {
                        LogicAuth.getInstance().loginWithGoogle(googleEmail, googleToken, true, true);
                    } else if (!StringUtils.isBlank(facebookToken) && !StringUtils.isBlank(facebookId)) {
                        LogicAuth.getInstance().loginWithFacebook(facebookToken, facebookId, true, true);
                    }
                    onLoginSuccess(null);
                }
                break;
        }
    }

    @Subscribe
    public void onRecvTick(LogicAuth.VerCodeTickEvent event) {
        // Each LogicAuth countdown tick updates the get-code button of the visible panel.
        updateCodeCountdown(event.getSeconds(), event.getLabel());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onRecvUserOprate(LogicUserOperate.UserOperateMgrEvent event) {

    }

    /**
     * Runs on the main thread because it touches views. A Google success returns early and leaves
     * the dialog up for the LogicAuth result. Every other path, a Facebook success included,
     * reaches dismissProcessDialog at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocialLogin(ShareEvent.ShareLoginEvent loginEvent) {
        if (loginEvent != null && loginEvent.getResultCode() == 0) {
            switch (loginEvent.getPlatform()) {
                case GOOGLE:
                    if (loginEvent.getData() != null) {
                        String email = (String) loginEvent.getData().get("email");
                        String token = (String) loginEvent.getData().get("token");
                        // nickName is read before the credentials are checked, so an event that is
                        // rejected still replaces it.
                        nickName = (String) loginEvent.getData().get("nick_name");
                        String picture = (String) loginEvent.getData().get("picture");
                        if (!StringUtils.isBlank(email) && !StringUtils.isBlank(token)) {
                            googleEmail = email;
                            googleToken = token;
                            LogicAuth.getInstance().loginWithGoogle(email, token, true, true);
                            return;
                        }
                    }
                    break;
                case FACEBOOK:
                    if (loginEvent.getData() != null) {
                        // Facebook data puts the id under param_val and the token under
                        // param_val_extend, while Google uses email and token.
                        String id = (String) loginEvent.getData().get("param_val");
                        String token = (String) loginEvent.getData().get("param_val_extend");
                        nickName = (String) loginEvent.getData().get("nick_name");
                        String picture = (String) loginEvent.getData().get("picture");
                        if (!StringUtils.isBlank(id) && !StringUtils.isBlank(token)) {
                            facebookToken = token;
                            facebookId = id;
                            LogicAuth.getInstance().loginWithFacebook(token, id, true, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        dismissProcessDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(LogicPushManager.PushManagerEvent event) {
        // Info strings other than the two cases keep resId at -1, and the dialog still appears
        // with an empty message.
        int resId = -1;
        switch (event.getInfo()) {
            case "hwms_upload":
                resId = R.string.push_hw_hms_need_update;
                break;
            case "hwms_forbid":
                resId = R.string.push_hw_hms_need_open;
                break;
        }
        String message = resId == -1 ? "" : getString(resId);
        DialogUtil.showMessageDialog(this, message, new ChoiceListener() {
            @Override
            public void onChoice(int which, ChoiceResult choice) {
            }
        });
    }

}
