/*
 * Runs a two-step password change inside the pop-up edit frame of PopEditBaseFragment. The first
 * step collects the current password and the second collects the new one, and fragmentType selects
 * which panel updateStep shows. onSave and onCancel move between the steps with slide animations.
 * Saving on the second step asks LogicAuth to change the password while a loading overlay is
 * shown. The reply comes back through onLogicCallBack, which either posts a PopEditEvent to close
 * the pop-up or shows the returned message.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import com.brarano.app.logic.videogame.model.UserProfile;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.utils.KeyboardUtils;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.ui.event.PopEditEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PopUpdatePasswordFragment extends PopEditBaseFragment {

	TextView tvTitleOldPwd;
	EditText etOldPwd;
	TextView passwordOldStatus;
	RelativeLayout rlOldPwd;
	TextView tvTitleNewPwd;
	EditText etNewPwd;
	TextView passwordNewStatus;
	RelativeLayout rlNewPwd;
	RelativeLayout contentView;
	TextView tvErrorInfo;
	TextView tvForgotPwd;
    RelativeLayout lodingView;

	// 0 = password masked, 1 = password shown in plain text
	private int oldPwdVisible = 0;
	private int newPwdVisible = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated with no parent, so its own root layout params are ignored, and
		// addView supplies match-parent sizing instead.
		View child = inflater.inflate(R.layout.fragment_pop_update_password, null);
		contentLayout.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Binding runs after the child is attached, because the fields it fills live in that child
		// and are looked up starting from view.
		ButterKnife.bind(this, view);
		lodingView.setVisibility(View.GONE);
		// Each new view starts on the old-password step, and updateStep needs the bound views, so
		// it must come after bind.
		fragmentType = 0;
		updateStep();
		etOldPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etNewPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}

    @Override
    protected boolean isInputValid() {
        return true;
    }

	/**
	 * Shows only the current step's panel and relabels the shared base buttons. Step 0 shows the
	 * old password with Cancel/Next, and any other value shows the new password with Back/Save.
	 * Focus then moves to whichever field is visible.
	 */
	protected void updateStep() {
		if (fragmentType == 0) {
			rlOldPwd.setVisibility(View.VISIBLE);
			rlNewPwd.setVisibility(View.GONE);
			btnCancel.setText(R.string.cancel);
			btnSave.setText(R.string.next);
			etOldPwd.requestFocus();
		} else {
			rlOldPwd.setVisibility(View.GONE);
			rlNewPwd.setVisibility(View.VISIBLE);
			btnCancel.setText(R.string.back);
			btnSave.setText(R.string.save);
			etNewPwd.requestFocus();
		}
	}

    @Override
	protected void onCancel(View view) {
        tvErrorInfo.setText("");
		KeyboardUtils.hideKeyboard(etNewPwd, getActivity());
		// On the first step Cancel closes the pop-up by posting a PopEditEvent whose itemId comes
		// from the fragment arguments, so arguments must be set. On the second step it goes back
		// one page with the reverse slide.
		if (fragmentType == 0 ) {
			PopEditEvent event = new PopEditEvent();
			event.itemId = getArguments().getInt(fragmentTypeKey);
			EventBus.getDefault().post(event);
		} else {
			fragmentType--;
			rlOldPwd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in));
			rlNewPwd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out));
			updateStep();
		}
	}


    @Override
	protected void onSave(View view) {
		String oldPwd = etOldPwd.getText().toString();
		// The old password is checked again on every save, in both steps, and needs at least 8
		// characters. A 7-character entry shows the tip and stops here, while 8 characters pass.
		if (TextUtils.isEmpty(oldPwd) || oldPwd.length() < 8) {
			tvErrorInfo.setText(getResources().getString(R.string.password_tips));
			return;
		}
        tvErrorInfo.setText("");

        KeyboardUtils.hideKeyboard(etNewPwd, getActivity());
		// Step 0 only advances the page, and no request is sent until the new password passes the
		// same length rule.
		if (fragmentType == 0) {
            fragmentType++;
            rlOldPwd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out));
            rlNewPwd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in));
            updateStep();
		} else {
            String pwd = etNewPwd.getText().toString();
            if (TextUtils.isEmpty(pwd) || pwd.length() < 8) {
                tvErrorInfo.setText(getResources().getString(R.string.password_tips));
                return;
            }
            tvErrorInfo.setText("");

            UserProfile userInfo = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
            if (userInfo != null) {
                String oldPassword = etOldPwd.getText().toString();
                String newPassword = etNewPwd.getText().toString();
                lodingView.setVisibility(View.VISIBLE);
                // The arguments go in the order new password, old password, then the profile's
                // nickname. When there is no current profile nothing is sent and the loading
                // overlay stays hidden.
                LogicAuth.getInstance().changePassword(newPassword, oldPassword, userInfo.getNickName());
            }
		}
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.password_old_status:
				// Each status label switches its field between plain-text and masked display, and
				// its text names the opposite action.
				if (oldPwdVisible == 0) {
					etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					oldPwdVisible = 1;
					passwordOldStatus.setText(R.string.hide);
				} else {
					etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					oldPwdVisible = 0;
					passwordOldStatus.setText(R.string.show);
				}
				break;
			case R.id.password_new_status:
				if (newPwdVisible == 0) {
					etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newPwdVisible = 1;
					passwordNewStatus.setText(R.string.hide);
				} else {
					etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newPwdVisible = 0;
					passwordNewStatus.setText(R.string.show);
				}
				break;
			case R.id.tv_forgot_pwd:
                PopEditEvent event = new PopEditEvent();
                event.itemId = getArguments().getInt(fragmentTypeKey);
                // Unlike the close events posted elsewhere in this class, this one also sets
                // editMode to MODE_THIRD.
                event.editMode = PopEditEvent.MODE_THIRD;
                EventBus.getDefault().post(event);
				break;
		}
	}

    @Subscribe
    public void onLogicCallBack(LogicAuth.AuthMgrEvent event) {
        // The overlay is hidden for every AuthMgrEvent, whatever its command id. Only command id 5
        // is acted on: result 0 closes the pop-up and any other result shows event.info.
        lodingView.setVisibility(View.GONE);
        if (event.getCommandId() == 5) {
            if (event.getResult() == 0) {
                PopEditEvent popEvent = new PopEditEvent();
                popEvent.itemId = getArguments().getInt(fragmentTypeKey);
                EventBus.getDefault().post(popEvent);
            } else {
                tvErrorInfo.setText(event.info);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        }
    }
}
