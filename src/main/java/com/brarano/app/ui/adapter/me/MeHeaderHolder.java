/*
 * Holds the profile header views: the avatar, nickname and ID, plus the gift, follower and
 * following counts. All four of the header's click targets lead to onClickVideo.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.ui.widget.CCCircleImageView;

public class MeHeaderHolder extends MeBaseHolder<Object> {
    RelativeLayout layoutHeader;
    CCCircleImageView ivHeader;
    TextView tvNickName;
    TextView tvID;

    TextView tvGiftValue;
    TextView tvFollowValue;
    TextView tvFollowingValue;

    public void onClickVideo(View view) {
        throw null;
    }
}
