/*
 * Drives the six-box verification-code step of the sign-up and password-reset flows. Text watchers
 * and key listeners chain the boxes, so focus moves forward on input and back on delete. Each
 * change re-evaluates the single action button through updateResendState, which also runs on each
 * countdown tick from LogicAuth. With any box filled the button submits the joined code through
 * sendVerifyCode; with all boxes empty it asks LogicAuth.confirmPhoneCode to send a code again.
 * Replies arrive as AuthMgrEvent: success posts a StepChangeEvent carrying step, and failure shows
 * the message under the boxes.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.logic.analytics.AnalyticsTracker;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BackEvent;
import com.brarano.app.ui.event.StepChangeEvent;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VerifyCodeFragment extends BaseFragment {

    ImageButton btnBack;
    EditText etCode1;
    EditText etCode2;
    EditText etCode3;
    EditText etCode4;
    EditText etCode5;
    EditText etCode6;
    TextView tvErrorInfo;
    Button btnContinue;
    TextView tips;
    RelativeLayout lodingView;

    /**
     * Compared with "signup" and "find_pwd" below; it picks which host activity the fragment casts
     * to and which LogicAuth reason is sent. Any other value leaves the country and pending codes
     * empty on submit and uses the default reason on resend.
     */
    private String pageType;
    private String phoneNumber, countryCode;
    /**
     * Sent unchanged in both BackEvent and StepChangeEvent, so listeners can tell which step
     * posted them.
     */
    private int step;
    /**
     * Last countdown value from onRecvTick. It stays 0 until the first tick, so before then a
     * short code shows the plain resend label with the button enabled.
     */
    int remainingSeconds = 0;

    /**
     * Chains the boxes. Typing into boxes 1 to 5 moves focus to the next box, and typing into any
     * box re-evaluates the button. Delete in an empty box 2 to 6 moves focus back one box.
     */
    private void setupCodeInputs() {
        etCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the stored tick value, so typing keeps the current countdown label
                // instead of resetting it.
                updateResendState(remainingSeconds);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after any edit that leaves the box non-empty, including removing one of
                // two characters, so focus also moves on in those cases.
                if (s.length() >= 1) {
                    etCode2.requestFocus();
                }
            }
        });
        etCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateResendState(remainingSeconds);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    etCode3.requestFocus();
                }
            }
        });
        etCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateResendState(remainingSeconds);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    etCode4.requestFocus();
                }
            }
        });
        etCode4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateResendState(remainingSeconds);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    etCode5.requestFocus();
                }
            }
        });
        etCode5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateResendState(remainingSeconds);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    etCode6.requestFocus();
                }
            }
        });
        etCode6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateResendState(remainingSeconds);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCode6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() ==
                        KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etCode6.getText().length() == 0) {
                        etCode5.requestFocus();
                    }
                }
                // Returning false leaves the key event unconsumed, so the box still handles the
                // delete itself. Focus moves back only when the box was already empty at the
                // press.
                return false;
            }
        });
        etCode5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() ==
                        KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etCode5.getText().length() == 0) {
                        etCode4.requestFocus();
                    }
                }
                return false;
            }
        });
        etCode4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() ==
                        KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etCode4.getText().length() == 0) {
                        etCode3.requestFocus();
                    }
                }
                return false;
            }
        });
        etCode3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() ==
                        KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etCode3.getText().length() == 0) {
                        etCode2.requestFocus();
                    }
                }
                return false;
            }
        });
        etCode2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() ==
                        KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etCode2.getText().length() == 0) {
                        etCode1.requestFocus();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Joins the boxes in order 1 to 6 with no separators, and empty boxes add nothing. For example
     * "1","2","","4","5","6" gives "12456", of length 5.
     */
    private String getCode(){
        String str = etCode1.getText().toString()+
                etCode2.getText().toString()+
                etCode3.getText().toString()+
                etCode4.getText().toString()+
                etCode5.getText().toString()+
                etCode6.getText().toString();
        return str;
    }

    /**
     * Stores the values through the four-argument setArguments below, before any view exists, so
     * the tips text is set later in onCreateView.
     */
    public static VerifyCodeFragment newInstance(String pageType, int step, String countryCode, String phonNumber) {
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(pageType, step, countryCode, phonNumber);
        return fragment;
    }

    private void updateResendState(int seconds) {
        // Continue mode needs a joined code of at least 6 characters. For example "123456" shows
        // the continue label, enables the button and skips the countdown handling.
        if (!TextUtils.isEmpty(getCode()) && (getCode() == null || getCode().length() >= 6)) {

            btnContinue.setText(R.string.btn_continue);
            btnContinue.setEnabled(true);

            return;
        }
        String str;
        // Otherwise the button shows the resend label. With seconds 42 it reads the resend text
        // plus " 42" and is disabled; at 0 it shows the bare label and is enabled.
        if (seconds > 0) {
            str = getResources().getString(R.string.send_code_again) + " " + seconds;
            btnContinue.setEnabled(false);
        }
        else {
            str = getResources().getString(R.string.send_code_again);
            btnContinue.setEnabled(true);

        }
        btnContinue.setText(str);

    }

    public void onClick(View view) {
        String ctr_code = "";// countryCode
        String p_num = "";// pendingCode
        // Reached through the click bindings of the back and continue buttons.
        switch (view.getId()) {
            case R.id.btn_back:
                BackEvent backEvent = new BackEvent();
                backEvent.count = step;
                EventBus.getDefault().post(backEvent);
                break;
            case R.id.btn_continue:
                // Disabled at once so repeat taps send nothing more; it is enabled again when
                // updateResendState next runs, from a tick or a text change.
                btnContinue.setEnabled(false);
                // Any text in the boxes takes the submit path, even fewer than 6 characters; only
                // all-empty boxes take the resend path.
                if (!TextUtils.isEmpty(getCode())){
                    if ("signup".equals(pageType)){
                        // The country and pending codes come from the host activity, so this cast
                        // requires a SignUpActivity for "signup" and a FindPasswordActivity for
                        // "find_pwd".
                        ctr_code = ((SignUpActivity) getActivity()).getCountryCode();
                        p_num = ((SignUpActivity) getActivity()).getPendingCode();
                    } else if ("find_pwd".equals(pageType)) {
                        ctr_code = ((FindPasswordActivity) getActivity()).getCountryCode();
                        p_num = ((FindPasswordActivity) getActivity()).getPendingCode();
                    }

                    String code = getCode();
                    tvErrorInfo.setText("");
                    // Stays visible until the next AuthMgrEvent hides it in onLogicCallBack.
                    lodingView.setVisibility(View.VISIBLE);
                    LogicAuth.getInstance().sendVerifyCode(ctr_code, p_num, code);
                } else {
                    // Sign-up and any unrecognized pageType use the default reason, and password
                    // reset uses REASON_RESET. The resend uses the countryCode and phoneNumber
                    // given to setArguments, not the host activity's values.
                    String reason = LogicAuth.DEFAULT_REASON;
                    if ("signup".equals(pageType)){
                        reason = LogicAuth.DEFAULT_REASON;
                        AnalyticsTracker.getInstance().onEvent(getActivity(), "注册验证码提交确认");
                    } else if ("find_pwd".equals(pageType)){
                        reason = LogicAuth.REASON_RESET;
                    }
                    tvErrorInfo.setText("");
                    lodingView.setVisibility(View.VISIBLE);
                    LogicAuth.getInstance().confirmPhoneCode(countryCode, phoneNumber, reason);
                }

                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_code, container, false);
        // Must come before any field use below, because the views stay null until bound.
        ButterKnife.bind(this, view);
        lodingView.setVisibility(View.GONE);
        etCode1.requestFocus();
        setupCodeInputs();
        // Repeats the formatting done in setArguments, because that method skips it when called
        // before the view is bound.
        tips.setText(StringUtils.format(getResources().getString(R.string.enter_code_tips), new Object[]{phoneNumber}));
        return view;
    }

    @Subscribe
    public void onLogicCallBack(LogicAuth.AuthMgrEvent event) {
        // Hidden for every AuthMgrEvent whatever its command id, while only command id 9 is
        // handled further.
        lodingView.setVisibility(View.GONE);
        if (event.getCommandId() == 9){
            if (event.getResult() == 0){
                // For password reset the host activity receives the entered code before the step
                // change is posted.
                if("find_pwd".equals(pageType)){
                    ((FindPasswordActivity) getActivity()).onPhoneStatus(getCode());
                }
                StepChangeEvent stepChangeEvent = new StepChangeEvent();
                stepChangeEvent.step = step;
                EventBus.getDefault().post(stepChangeEvent);
                tvErrorInfo.setText("");
            } else {
                tvErrorInfo.setText(event.info);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onRecvTick(LogicAuth.VerCodeTickEvent event) {
        // Stored so the text watchers can redraw the button with the current countdown between
        // ticks.
        remainingSeconds = event.getSeconds();
        updateResendState(event.getSeconds());
    }

    /**
     * Keeps the values in fields rather than in a Bundle; this overload has a different signature
     * from Fragment.setArguments(Bundle).
     */
    public void setArguments(String pageType, int step, String countryCode, String phoneNumber) {
        this.pageType = pageType;
        this.step = step;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        // tips is null until onCreateView binds the views, so the text is set here only once the
        // view exists.
        if (tips != null){
            tips.setText(StringUtils.format(getResources().getString(R.string.enter_code_tips), new Object[]{phoneNumber}));
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /** Its @Subscribe methods take the replies (AuthMgrEvent) and ticks. */
    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
