/*
 * Hosts a MessageUserListFragment in a title-bar layout and picks both the fragment's list and the
 * screen title from the "rank_type" string extra. getExtra stores the extra in rankType, and
 * onCreate then sets the title and either creates the fragment with rankType or reuses the
 * restored one. The back button, wired in the binding class, closes the screen.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.FragmentUtils;

public class MessageUserListActivity extends BaseActivity {
	FrameLayout frameContainer;
	MessageUserListFragment listFragment;
	ImageButton btnBack;
	ImageButton btnRight;
	TextView rightTextButton;
	View titleLine;
	TextView titleText;

	private String rankType;

	/**
	 * The view binding attaches this to the back button; closing the activity is its only effect.
	 */
	public void onViewClicked() {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_fragment_layout;
	}

	@Override
	protected boolean registerEventBus() {
		// Nothing here subscribes, so the activity opts out of EventBus registration.
		return false;
	}

	@Override
	protected void getExtra() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing key leaves rankType null, which matches no title branch and reaches the
			// fragment as null.
			if (bundle.containsKey("rank_type")) {
				rankType = bundle.getString("rank_type");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateTitle();
		// Only a fresh start adds a fragment. After recreation the FragmentManager has already
		// restored it, so adding again would stack a second copy in frame_container.
		if (savedInstanceState == null) {
			listFragment = MessageUserListFragment.newInstance(rankType);
			FragmentUtils.addFragment(getSupportFragmentManager(), R.id.frame_container, listFragment);
		} else {
			listFragment = (MessageUserListFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
		}
	}

	// The title follows the rank type passed in the extras; unknown types keep the layout's title.
	private void updateTitle() {
		if ("6".equals(rankType)) {
			titleText.setText(R.string.new_recharge_users);
		} else if ("4".equals(rankType)) {
			titleText.setText(R.string.online_my_fans);
		} else if ("5".equals(rankType)) {
			titleText.setText(R.string.online_paid_users);
		} else if ("0".equals(rankType)) {
			titleText.setText(R.string.online_my_followers);
		}
	}
}
