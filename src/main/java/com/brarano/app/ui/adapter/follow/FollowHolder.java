/*
 * Fills one follow-list row from a UserInfo. The avatar URL goes to the image loader and the
 * nickname goes to the name label, with null input turned into empty values.
 */
package com.brarano.app.ui.adapter.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.ui.widget.rclayout.RCImageView;

public class FollowHolder extends BaseViewHolder<UserInfo> {
    View vLine;
    RCImageView ivHeader;
    TextView tvName;
    ImageView ivCall;

    public FollowHolder(View view) {
        super(view);
        bindViews(view);
    }

    @Override
    public void bind(UserInfo userInfo, int position) {
        // These defaults cover a null item. The loader then gets a null avatar and the label is
        // cleared, so a reused row never keeps the previous user's name.
        String avatar = null;
        String name = "";
        if (userInfo != null) {
            name = (userInfo.nickName == null) ? "" : userInfo.nickName;
            avatar = userInfo.headerUrl;
        }
        ImageLoader.getInstance().loadImage(ivHeader, avatar);
        tvName.setText(name);
    }
}
