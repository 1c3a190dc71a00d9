/*
 * Shows a MainBaseFragment created with the argument "5" under a title bar labelled
 * online_paid_user, with a back button that finishes the activity.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.main.MainBaseFragment;
import com.brarano.app.util.FragmentUtils;

public class PaidUserListActivity extends BaseActivity {
	FrameLayout frameContainer;
	MainBaseFragment tabFragment;
	ImageButton btnBack;
	ImageButton btnRight;
	TextView rightTextButton;
	View titleLine;
	TextView titleText;

	public void onViewClicked() {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_fragment_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start creates and adds the fragment. After recreation the restored fragment is
		// looked up instead, so the container never holds two.
		if (savedInstanceState == null) {
			tabFragment = MainBaseFragment.newInstance("5");
			FragmentUtils.addFragment(getSupportFragmentManager(), R.id.frame_container, tabFragment);
		} else {
			tabFragment = (MainBaseFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
		}
		// Set after either branch, so the title is applied after recreation too.
		titleText.setText(R.string.online_paid_user);
	}
}
