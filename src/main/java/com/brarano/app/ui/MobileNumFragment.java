/*
 * Phone-number step of a flow used by both sign-up and password reset. The "from" argument selects
 * the flow, and "position" gives the step index. A text watcher enables Continue only for 7 to 20
 * digits. Continue normally asks LogicAuth for a verification code and waits for its AuthMgrEvent
 * reply. It skips that request while the VerCodeTickEvent countdown is still running for the same
 * number. On success the number goes to the host activity and a StepChangeEvent carrying the
 * position is posted. Back posts a BackEvent with the same position.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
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
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.logic.analytics.AnalyticsTracker;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BackEvent;
import com.brarano.app.ui.event.StepChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MobileNumFragment extends BaseFragment {

	EditText etPhoneNumber;
	/**
	 * Seconds left on the code countdown; only onRecvTick changes it, and it stays 0 until the
	 * first tick arrives.
	 */
	int countdown = 0;
	private String phoneNumber;
	/**
	 * Number from the previous Continue click. It is null before the first click, so the first
	 * click always requests a code.
	 */
	private String previousPhone;
	TextView tvErrorInfo;
	Button btnContinue;
	RelativeLayout lodingView;
	TextView ccCode;
	TextView loginText;
	ImageButton btnBack;
	TextView tvTitlePhoneNumber;
	/**
	 * Code sent with the request; setCountryCode replaces it when the fragment is hosted by
	 * SignUpActivity.
	 */
	private String countryCode = "86";

	/**
	 * Every handler reads "from" and "position" from these arguments, so the fragment must be
	 * built here; otherwise getArguments() returns null.
	 */
	public static MobileNumFragment newInstance(String from, int position) {
		MobileNumFragment fragment = new MobileNumFragment();
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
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
				// The old number is saved before the field is read, so the check below compares
				// against the number used on the previous click.
				previousPhone = phoneNumber;
				phoneNumber = etPhoneNumber.getText().toString();
				// While a code countdown runs for the same number, go on without requesting a new code.
				if (countdown > 0 && phoneNumber.equals(previousPhone)) {
					StepChangeEvent event = new StepChangeEvent();
					event.step = getArguments().getInt("position");
					// The casts assume the host matches "from": "signup" must run inside
					// SignUpActivity and "find_pwd" inside FindPasswordActivity, or a
					// ClassCastException follows.
					if ("signup".equals(getArguments().getString("from"))) {
						AnalyticsTracker.getInstance().trackEvent(getActivity(), "注册手机号设置确认");
						((SignUpActivity) getActivity()).setPhoneNumber(etPhoneNumber.getText().toString());
					} else {
						String from = getArguments().getString("from");
						if ("find_pwd".equals(from)) {
							((FindPasswordActivity) getActivity()).setPendingCode(etPhoneNumber.getText().toString());
						}
					}
					EventBus.getDefault().post(event);
				} else {
					// matches needs the whole text to be 7 to 20 digits, so "1234567" passes while
					// "123456" and "12345a7" fail.
					if (!phoneNumber.matches("[0-9]{7,20}+")) {
						tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
					} else {
						tvErrorInfo.setText("");
						// Any "from" other than "find_pwd" keeps the default reason; only the
						// reset flow sends REASON_RESET.
						String reason = LogicAuth.DEFAULT_REASON;
						if ("signup".equals(getArguments().getString("from"))) {
							reason = LogicAuth.DEFAULT_REASON;
						} else if ("find_pwd".equals(getArguments().getString("from"))) {
							reason = LogicAuth.REASON_RESET;
						}
						// The loading view stays visible until an AuthMgrEvent reaches
						// onLogicCallBack.
						lodingView.setVisibility(View.VISIBLE);
						LogicAuth.getInstance().confirmPhoneCode(countryCode, etPhoneNumber.getText().toString(), reason);
					}
				}
				break;
			}
			case R.id.cc_code:
				PageNavigator.openCountryCode();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_signup_mobile_num, container, false);
		ButterKnife.bind(this, view);
		// Only SignUpActivity supplies a code here; other hosts keep the default "86".
		if (getActivity() instanceof SignUpActivity) {
			setCountryCode(((SignUpActivity) getActivity()).getCountryCode(), "");
		}
		lodingView.setVisibility(View.GONE);
		// Starts disabled; only the watcher below can enable it.
		btnContinue.setEnabled(false);
		etPhoneNumber.requestFocus();
		etPhoneNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Applies the same rule as Continue on every edit, so the button state and error
				// text follow each keystroke.
				if (!etPhoneNumber.getText().toString().matches("[0-9]{7,20}+")) {
					tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
					btnContinue.setEnabled(false);
				} else {
					btnContinue.setEnabled(true);
					tvErrorInfo.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		return view;
	}

	@Override
	protected boolean isTitleBarShown() {
		return true;
	}

	/** Its @Subscribe methods take the replies (AuthMgrEvent) and ticks. */
	@Override
	protected boolean registerEventBus() {
		return true;
	}

	@Subscribe
	public void onLogicCallBack(LogicAuth.AuthMgrEvent event) {
		// Hidden for every AuthMgrEvent, whatever its command id, before the id is checked.
		lodingView.setVisibility(View.GONE);
		// Only command id 7 is handled. Result 0 takes the same hand-off as the countdown path,
		// and any other result shows event.info.
		if (event.getCommandId() == 7) {
			if (event.getResult() == 0) {
				StepChangeEvent stepChangeEvent = new StepChangeEvent();
				stepChangeEvent.step = getArguments().getInt("position");
				if ("signup".equals(getArguments().getString("from"))) {
					((SignUpActivity) getActivity()).setPhoneNumber(etPhoneNumber.getText().toString());
				} else {
					String from = getArguments().getString("from");
					if ("find_pwd".equals(from)) {
						((FindPasswordActivity) getActivity()).setPendingCode(etPhoneNumber.getText().toString());
					}
				}
				EventBus.getDefault().post(stepChangeEvent);
			} else {
				tvErrorInfo.setText(event.info);
				tvErrorInfo.setVisibility(View.VISIBLE);
			}
		}
	}

	@Subscribe
	public void onRecvTick(LogicAuth.VerCodeTickEvent event) {
		// Each tick overwrites the remaining seconds that onClick checks when deciding whether to
		// skip a new code request.
		countdown = event.getSeconds();
	}

	/**
	 * The first argument becomes the code that is sent. The label shows the second argument, then
	 * " +", then the first, so ("86", "") displays " +86".
	 */
	public void setCountryCode(String displayCountry, String code) {
		this.countryCode = displayCountry;
		this.ccCode.setText(code + " +" + displayCountry);
	}
}
