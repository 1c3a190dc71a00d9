/*
 * Shows one user's profile. The user id arrives as the "uid" intent extra, and onCreate styles the
 * title bar and asks LogicVGUserInfoMgr to fetch that user. The matching event bus reply triggers
 * updateProfile, which reads the cached UserProfile and fills the views. The view fields are
 * assigned by ProfileActivity_ViewBinding, which also routes taps on several views to
 * onViewClicked. Events for other users or other command ids are ignored.
 */
package com.brarano.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.LogicVGRecvGiftListMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;

public class ProfileActivity extends BaseActivity {
    /**
     * These view fields are package-private so ProfileActivity_ViewBinding can assign them, and
     * they stay null until that binding's constructor has run.
     */
    ImageView bgHeader;
    TextView tvNickname;
    TextView tvDesc;
    TextView tvId;
    ImageView iconVip;
    TextView tvPrice;
    RatingBar ratingbarReceiveJudge;
    TextView tvCommentCount;
    TextView tvLocation;
    RelativeLayout userGiftLayout;
    RelativeLayout commentLayout;
    ImageButton btnBack;
    TextView titleText;
    ImageButton btnRight;
    View titleLine;
    LinearLayout giftLayout;
    Button btnCall;

    /**
     * Holds the target user id, which is null when the intent has no "uid" extra; in that case no
     * user info event can ever match it in onRecvInfo.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("uid")) {
                userId = bundle.getString("uid");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnBack.setImageResource(R.drawable.profile_icon_back);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.profile_icon_more);
        titleLine.setVisibility(View.GONE);
        titleText.setText("");

        // This only starts the fetch; the views are filled later in onRecvInfo, once the reply
        // event arrives.
        LogicVGUserInfoMgr.getSingleton().requestUserInfo(userId);
    }

    public void onViewClicked(View view) {
        // Only the back button and the gift row act here; taps on the other bound views (id, vip
        // icon, comment row, right button) fall through the switch with no effect.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.user_gift_layout:
                PageNavigator.openGiftReceived(userId);
                break;
        }
    }

    @Subscribe
    public void onRecvInfo(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
        // Only command id 81 is handled, and only when the event's uid equals userId; an empty uid
        // is rejected before the comparison.
        if (event.getCommandId() == 81) {
            if (!StringUtils.isEmpty(event.uid) && event.uid.equals(userId)) {
                updateProfile();
            }
        }
    }

    private void updateProfile() {
        // Reads the profile that the manager has cached; if it is null nothing changes, so the
        // views keep whatever they showed before.
        UserProfile userProfile = LogicVGUserInfoMgr.getSingleton().getUserInfo(userId);
        if (userProfile != null) {
            tvNickname.setText(userProfile.getNickname());
            // Gender 1 gets the uc_icon_m badge and every other value gets uc_icon_wm. setBounds
            // is needed because setCompoundDrawables uses the drawable's bounds as they are and
            // does not apply its intrinsic size.
            if (userProfile.getGender() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.uc_icon_m);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvNickname.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.uc_icon_wm);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvNickname.setCompoundDrawables(null, null, drawable, null);
            }
            tvDesc.setText(userProfile.getDescription());
            tvId.setText(userProfile.getDisplayId());
            tvLocation.setText(userProfile.getLocation());
            // Price and unit are joined with no separator, so a price of 30 and a unit of "abc"
            // show as "30abc".
            tvPrice.setText(new StringBuilder().append(userProfile.getPrice()).append(userProfile.getPriceUnit()));
            // An empty comment count is replaced by "0" before it is formatted into the
            // profile_comment_count string.
            tvCommentCount.setText(StringUtils.format(getResources().getString(R.string.profile_comment_count), new Object[]{StringUtils.isEmpty(userProfile.getCommentCount()) ? "0" : userProfile.getCommentCount()}));
            ImageLoader.getInstance().loadImage(bgHeader, userProfile.getHeaderImage());
            if (userProfile.isVip()) {
                iconVip.setVisibility(View.VISIBLE);
            } else {
                iconVip.setVisibility(View.GONE);
            }

            // The score is halved for the rating bar, so "8" shows as 4.0. An empty score leaves
            // the bar unchanged, and a non-numeric one makes parseFloat throw
            // NumberFormatException.
            if (!StringUtils.isEmpty(userProfile.getJudgeScore())) {
                float score = Float.parseFloat(userProfile.getJudgeScore());
                ratingbarReceiveJudge.setRating(score / 2);
            }

            btnCall.setVisibility(userProfile.isCallable() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onRecvGiftList(LogicVGRecvGiftListMgr.VGRecvListMgrEvent event) {
        // For command id 153 with text equal to userId, every child view of giftLayout is removed;
        // nothing is added back in this method.
        if (event.getCommandId() == 153) {
            if (!StringUtils.isEmpty(event.text) && event.text.equals(userId)) {
                giftLayout.removeAllViews();
            }
        }
    }
}
