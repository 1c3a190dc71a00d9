/*
 * Collects the user name during sign-up: a text watcher checks each edit locally and enables the
 * continue button only for a well-formed name, and tapping continue hands the name to
 * LogicAuth.checkUsername. The reply arrives as a LogicAuth.AuthMgrEvent with command id 11 in
 * onLogicCallBack. On success it stores the name in the hosting SignUpActivity and posts a
 * StepChangeEvent; otherwise it shows the returned message. Back, terms and privacy taps reach
 * onClick through the generated binding. Both BackEvent and StepChangeEvent read the "position"
 * argument set by newInstance, so the fragment must be created through newInstance.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.logic.analytics.AnalyticsTracker;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BackEvent;
import com.brarano.app.ui.event.StepChangeEvent;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserNameFragment extends BaseFragment {
    /**
     * Stores the step index under "position". onClick and onLogicCallBack read it back with
     * getArguments(), which returns null for an instance built with the no-argument constructor
     * alone.
     */
    public static UserNameFragment newInstance(int position) {
        UserNameFragment fragment = new UserNameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These view fields stay null until ButterKnife.bind in onCreateView fills them through
     * UserNameFragment_ViewBinding. They are nulled again when that binding is unbound.
     */
    ImageButton btnBack;
    EditText etUsername;
    TextView tvErrorInfo;
    Button btnContinue;

    TextView tvTitleName;
    RelativeLayout lodingView;
    RelativeLayout termsView;
    TextView terms;
    TextView privacy;
    ScrollView scrollView;
    KeyboardLayout keyboardLayout;


    /**
     * The binding's debouncing listeners call this for btn_back, btn_continue, terms and privacy;
     * any other id falls through the switch and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                BackEvent event = new BackEvent();
                event.count = getArguments().getInt("position");
                EventBus.getDefault().post(event);
                break;
            case R.id.btn_continue:
                AnalyticsTracker.getInstance().trackEvent(getActivity(), "注册用户名设置确认");
                // Shows the loading view and hides the error and terms rows while the check runs.
                // onLogicCallBack hides the loading view again for every AuthMgrEvent it receives.
                lodingView.setVisibility(View.VISIBLE);
                tvErrorInfo.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                LogicAuth.getInstance().checkUsername(etUsername.getText().toString());
                break;
            case R.id.terms:
                // Terms and privacy open their page with an ACTION_VIEW intent, so the system
                // picks the app. startActivity throws ActivityNotFoundException if no app can
                // handle it.
                Intent it = new Intent();
                it.setAction("android.intent.action.VIEW");
                Uri ut = Uri.parse("https://www.app.example/Term.html");
                it.setData(ut);
                startActivity(it);
                break;
            case R.id.privacy:
                Intent it2 = new Intent();
                it2.setAction("android.intent.action.VIEW");
                Uri ut2 = Uri.parse("https://www.app.example/Privacy.html");
                it2.setData(ut2);
                startActivity(it2);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_signup_user_name, container, false);
        // Binding must come before the lines below, which use the view fields it sets.
        ButterKnife.bind(this, inflate);

        lodingView.setVisibility(View.GONE);
        termsView.setVisibility(View.VISIBLE);

        tvTitleName.setText(R.string.username);
        btnContinue.setText(R.string.signup_and_accecpt);
        // Only the watcher's valid-name branch enables continue, so a name is checked locally
        // before checkUsername can be sent.
        btnContinue.setEnabled(false);

        etUsername.requestFocus();

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the error, restores the terms view and disables continue. A name of 4 to 15
                // characters that passes NetworkUtils.isValidName enables continue. Anything else,
                // for example "abc" or a 16-character name, shows nickname_not_right and disables
                // it.
                String username = etUsername.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    tvErrorInfo.setVisibility(View.GONE);
                    termsView.setVisibility(View.VISIBLE);
                    btnContinue.setEnabled(false);
                } else {
                    if (username.length() < 4 || username.length() > 15 || !NetworkUtils.isValidName((CharSequence) username)) {
                        termsView.setVisibility(View.GONE);
                        tvErrorInfo.setVisibility(View.VISIBLE);
                        tvErrorInfo.setText(getResources().getString(R.string.nickname_not_right));
                        btnContinue.setEnabled(false);
                    } else {
                        tvErrorInfo.setVisibility(View.GONE);
                        termsView.setVisibility(View.VISIBLE);
                        btnContinue.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Any state or height change reported by keyboardLayout scrolls the form to its end,
        // keeping that part in view while the keyboard is shown.
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int number, int top) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void onHeightChanged(int deltaY) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

        });

        return inflate;
    }

    @Override
    protected boolean shouldShowNavigation() {
        return true;
    }

    /** Its @Subscribe methods take the replies (AuthMgrEvent) and ticks. */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe
    public void onLogicCallBack(LogicAuth.AuthMgrEvent event) {
        lodingView.setVisibility(View.GONE);
        if(event.getCommandId() == 11){
            if(event.getResult() == 0){
                //下一步
                StepChangeEvent s = new StepChangeEvent();
                s.step = getArguments().getInt("position");
                ((SignUpActivity)getActivity()).setUsername(etUsername.getText().toString());
                EventBus.getDefault().post(s);
                tvErrorInfo.setText("");
            }else{
                tvErrorInfo.setText(event.info);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        }
    }
}
