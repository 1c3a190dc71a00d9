/*
 * Shows a user's avatar and levelMoney text in a live-mode row. A null profile loads a null avatar
 * and hides the text.
 */
package com.brarano.app.ui.adapter.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveModeUserHolder extends BaseViewHolder<UserProfile> {
    CircleImageView ivUserHead;
    TextView tvUserWealth;

    public LiveModeUserHolder(View view) {
        super(view);
    }

    @Override
    public void bind(UserProfile userProfile, int position) {
        String avatar = null;
        String money = null;
        if (userProfile != null) {
            avatar = userProfile.avatarUrl;
            money = userProfile.levelMoney;
        }

        ImageLoader.getInstance().loadAvatar(ivUserHead, avatar);
        // Both branches set visibility because rows are reused: text hidden for one user must be
        // shown again for the next. Null and "" both count as empty.
        if (TextUtils.isEmpty(money)) {
            tvUserWealth.setVisibility(View.GONE);
        } else {
            tvUserWealth.setText(money);
            tvUserWealth.setVisibility(View.VISIBLE);
        }
    }
}
