/*
 * Nickname step of the sign-up flow, indexed by the "position" argument. A text watcher enables
 * Continue only for names of 4 to 15 characters. Continue logs an analytics event, hands the name
 * to the hosting SignUpActivity and posts a StepChangeEvent with the position. Back posts a
 * BackEvent with the same position.
 */
package com.brarano.app.ui;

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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.logic.analytics.AnalyticsTracker;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BackEvent;
import com.brarano.app.ui.event.StepChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class NickNameFragment extends BaseFragment {

	EditText etUsername;
	TextView tvErrorInfo;
	TextView tvTitleName;
	Button btnContinue;
	RelativeLayout lodingView;
	ImageButton btnBack;

	/**
	 * Both click branches read "position" from these arguments, so the fragment must be created
	 * here; otherwise getArguments() returns null.
	 */
	public static NickNameFragment newInstance(int position) {
		NickNameFragment fragment = new NickNameFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back: {
				BackEvent event = new BackEvent();
				event.count = getArguments().getInt("position");
				EventBus.getDefault().post(event);
			}
			break;
			case R.id.btn_continue: {
				AnalyticsTracker.getInstance().trackEvent(getActivity(), "注册昵称设置确认");
				// The cast below requires the host to be SignUpActivity; any other activity throws
				// a ClassCastException before the event is posted.
				StepChangeEvent event = new StepChangeEvent();
				event.step = getArguments().getInt("position");
				((SignUpActivity) getActivity()).setNickname(etUsername.getText().toString());
				EventBus.getDefault().post(event);
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_signup_nick_name, container, false);
		ButterKnife.bind(this, view);
		lodingView.setVisibility(View.GONE);
		tvTitleName.setText(R.string.name);
		etUsername.requestFocus();
		etUsername.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A nickname must be 4 to 15 characters long.
				String nickName = etUsername.getText().toString();
				// For example, "abc" (3) and any 16-character name disable Continue and show
				// nickname_not_right, while "abcd" (4) and a 15-character name enable it.
				if (TextUtils.isEmpty(nickName) || nickName.length() < 4||nickName.length()>15) {
					tvErrorInfo.setText(getResources().getString(R.string.nickname_not_right));
					btnContinue.setEnabled(false);
				} else {
					btnContinue.setEnabled(true);
					tvErrorInfo.setText("");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}

	@Override
	protected boolean isTitleBarShown() {
		// Returns false, so this step asks the base fragment not to show its title bar.
		return false;
	}
}
