/*
 * Runs a two-step phone-number change inside the pop-up edit frame. The first step takes a phone
 * number and requests a code, and the second takes a code typed across six boxes and submits it
 * with the number. Unlike the password flow, onSave never switches pages itself: it sends a
 * LogicAuth request and shows a loading overlay. onLogicCallBack then advances to the code step or
 * closes the pop-up when the matching AuthMgrEvent reports success. fragmentType is the step state
 * shared by updateStep, onCancel, onSave and that callback.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.ui.event.PopEditEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PopUpdatePhoneFragment extends PopEditBaseFragment {

	TextView tvTitlePhoneNumber;
	TextView ccCode;
	EditText etPhoneNumber;
	RelativeLayout rlPhone;
	TextView tvTitlePhoneCode;
	EditText etCode1;
	EditText etCode2;
	EditText etCode3;
	EditText etCode4;
	EditText etCode5;
	EditText etCode6;
	RelativeLayout rlPhoneCode;
	RelativeLayout contentView;
	TextView tvErrorInfo;
    RelativeLayout lodingView;

	/**
	 * This value is passed unchanged to both LogicAuth requests, and nothing in this class
	 * reassigns it.
	 */
	private String countryCode = "86";

    // Moves focus forward after a digit is typed and back on delete in an empty field
    private void bindCodeInputs() {
        // Boxes 1 to 5 each hand focus to the next box once they hold at least one character. Box
        // 6 has no watcher, so focus stays there after the last character.
        etCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    etCode6.requestFocus();
                }
            }
        });

        // Deleting goes the other way through key listeners on boxes 6 down to 2: a DEL press in a
        // box that is already empty moves focus to the previous box. Box 1 has no listener because
        // nothing comes before it. Returning false leaves the key event to the field's own
        // handling.
        etCode6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etCode6.getText().length() == 0) {
                        etCode5.requestFocus();
                    }
                }
                return false;
            }
        });

        etCode5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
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
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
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
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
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
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etCode2.getText().length() == 0) {
                        etCode1.requestFocus();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Joins the six boxes in order, and empty boxes add nothing. For example, boxes 1, 2 and 3
     * holding 4, 5 and 6, with the rest empty, give "456".
     */
    private String getVerificationCode() {
        String code = etCode1.getText().toString() + etCode2.getText().toString() + etCode3.getText().toString()
                + etCode4.getText().toString() + etCode5.getText().toString() + etCode6.getText().toString();
        return code;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		View child = inflater.inflate(R.layout.fragment_pop_update_phone, null);
		contentLayout.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Binding follows the attach so the child's ids can be found from view, and bindCodeInputs
		// needs the bound boxes, so it must come after this.
		ButterKnife.bind(this, view);
        lodingView.setVisibility(View.GONE);
        fragmentType = 0;
        updateStep();
        bindCodeInputs();
		return view;
	}

    @Override
    protected boolean isInputValid() {
	    return true;
    }

	/**
	 * Step 0 shows the number panel with Cancel/Next, and any other value shows the code panel
	 * with Back/Save. Unlike the password form, focus is not moved here.
	 */
	protected void updateStep() {
		if (fragmentType == 0) {
			rlPhone.setVisibility(View.VISIBLE);
			rlPhoneCode.setVisibility(View.GONE);
			btnCancel.setText(R.string.cancel);
			btnSave.setText(R.string.next);
		} else {
			rlPhone.setVisibility(View.GONE);
			rlPhoneCode.setVisibility(View.VISIBLE);
			btnCancel.setText(R.string.back);
			btnSave.setText(R.string.save);
		}
	}

    @Override
    protected void onCancel(View view) {
        tvErrorInfo.setText("");
        KeyboardUtils.hideKeyboard(etPhoneNumber, getActivity());
        // On the first step Cancel closes the pop-up through a PopEditEvent keyed by the argument
        // stored under fragmentTypeKey. Later steps return to the number panel with the reverse
        // slide.
        if (fragmentType == 0 ) {
            PopEditEvent event = new PopEditEvent();
            event.itemId = getArguments().getInt(fragmentTypeKey);
            EventBus.getDefault().post(event);
        } else {
            fragmentType--;
            rlPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in));
            rlPhoneCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out));
            updateStep();
        }
    }

    @Override
    protected void onSave(View view) {
        KeyboardUtils.hideKeyboard(etPhoneNumber, getActivity());
        String phone = etPhoneNumber.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
            return;
        }
        // matches needs the whole string to be 7 to 20 ASCII digits, so "1234567" passes while
        // "123456" and "+8612345678" fail. This number check runs on both steps.
        if(!phone.matches("[0-9]{7,20}+")) {
            tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
            return;
        }
        tvErrorInfo.setText("");
        // On step 0 this only requests a code, and the page advance waits for the reply in
        // onLogicCallBack.
        if (fragmentType == 0) {
            lodingView.setVisibility(View.VISIBLE);
            LogicAuth.getInstance().sendPhoneCode(countryCode, phone, LogicAuth.REASON_VERIFY);
        } else {
            String code = getVerificationCode();
            lodingView.setVisibility(View.VISIBLE);
            // The number is read again from the first-step field, which keeps its text while
            // hidden, so the value submitted here is whatever that field currently holds.
            LogicAuth.getInstance().updatePhone(countryCode, phone, code);
        }
    }

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cc_code:
				// Only the country-code label is bound to this handler.
				PageNavigator.openCountryCodePicker();
				break;
		}
	}

    @Subscribe
    public void onLogicCallBack(LogicAuth.AuthMgrEvent event) {
        // The overlay is hidden for every AuthMgrEvent. Command 7 with result 0 moves to the code
        // step with the forward slide, and command 9 with result 0 closes the pop-up. Any other
        // result for those two shows event.info, and other command ids only hide the overlay.
        lodingView.setVisibility(View.GONE);
        if (event.getCommandId() == 7) {
            if (event.getResult() == 0) {
                fragmentType++;
                rlPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out));
                rlPhoneCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in));
                updateStep();
            } else {
                tvErrorInfo.setText(event.info);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        } else if (event.getCommandId() == 9) {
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
