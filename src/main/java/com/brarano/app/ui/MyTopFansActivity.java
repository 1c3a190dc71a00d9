/*
 * Shows a MainBaseTabFragment created with the argument "4" under a title bar labelled
 * my_top_fans, with a back button that finishes the activity.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.main.MainBaseTabFragment;
import com.brarano.app.util.FragmentUtils;

public class MyTopFansActivity extends BaseActivity {
	FrameLayout frameContainer;
	MainBaseTabFragment tabFragment;
	ImageButton btnBack;
	ImageButton btnRight;
	TextView rightTextButton;
	View titleLine;
	TextView titleText;

	@Override
	protected int getLayoutId() {
		return R.layout.list_fragment_layout;
	}

	public void onViewClicked() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start creates and adds the fragment. After recreation the restored fragment is
		// looked up instead, so the container never holds two.
		if (savedInstanceState == null) {
			tabFragment = MainBaseTabFragment.newInstance("4");
			FragmentUtils.addFragment(getSupportFragmentManager(), R.id.frame_container, tabFragment);
		} else {
			tabFragment = (MainBaseTabFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
		}
		// Set after either branch, so the title is applied after recreation too.
		titleText.setText(R.string.my_top_fans);
	}
}
