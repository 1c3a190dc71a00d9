package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.brarano.app.logic.LogicAuth;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.BackEvent;
import com.brarano.app.ui.event.StepChangeEvent;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone sign-up (page id "signup"), one step per fragment: phone number, verification code, user
 * name, nickname, birthday. Each step hands its value to this screen and posts StepChangeEvent with
 * its position to go on (BackEvent to go back). After the last step the account is registered with
 * the verified phone number, the user name (the account name), the nickname and the birthday, and
 * the main screen opens.
 */
public class SignUpActivity extends BaseActivity {

    private static final int STEP_COUNT = 5;

    private FrameLayout container;
    private String countryCode;
    private String pendingCode;
    private String phoneNumber;
    private String username;
    private String nickname;
    private String birthday;
    private int currentStep = -1;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected View createContentView() {
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            container.setId(savedInstanceState.getInt("container_id", container.getId()));
        }
        countryCode = LogicAuth.getInstance().getCountryCode(this);
        showStep(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("container_id", container.getId());
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The phone number waiting for its verification code. */
    public String getPendingCode() {
        return pendingCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.pendingCode = phoneNumber;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    private Fragment createStep(int step) {
        switch (step) {
            case 0:
                return MobileNumFragment.newInstance("signup", 0);
            case 1:
                return VerifyCodeFragment.newInstance("signup", 1, countryCode, phoneNumber);
            case 2:
                return UserNameFragment.newInstance(2);
            case 3:
                return NickNameFragment.newInstance(3);
            default:
                return BirthdayFragment.newInstance(4);
        }
    }

    private void showStep(int step) {
        if (step == currentStep) {
            return;
        }
        currentStep = step;
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), createStep(step))
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepChange(StepChangeEvent event) {
        if (event == null || event.step != currentStep) {
            return;
        }
        if (event.step + 1 < STEP_COUNT) {
            showStep(event.step + 1);
        } else {
            LogicAuth.getInstance().registerByPhone(countryCode, phoneNumber, username, nickname, null, null, null, birthday);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistered(LogicAuth.AuthMgrEvent event) {
        if (event == null || event.getCommandId() != 4) {
            return;
        }
        if (event.getResult() == 0) {
            PageNavigator.openMainMatches();
            finish();
        } else if (!StringUtils.isEmpty(event.getInfo())) {
            ToastUtils.show(event.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(BackEvent event) {
        if (event == null) {
            return;
        }
        if (event.count <= 0) {
            finish();
        } else {
            showStep(event.count - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Country code picker result.
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            String code = data.getExtras().getString("code");
            if (code != null) {
                countryCode = code;
            }
        }
    }
}
