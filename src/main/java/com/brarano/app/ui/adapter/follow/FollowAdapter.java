/*
 * Adapter for a list of UserInfo items. Every row inflates the same follow-item layout and is
 * shown through a FollowHolder.
 */
package com.brarano.app.ui.adapter.follow;

import android.view.View;

import com.halolo.me.R;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;

public class FollowAdapter extends BaseRecyclerAdapter<UserInfo, FollowHolder> {
    @Override
    protected int getLayoutId(int viewType) {
        // The view type is ignored, so all rows share this layout.
        return R.layout.item_follow;
    }

    @Override
    protected FollowHolder createViewHolder(View itemView, int viewType) {
        return new FollowHolder(itemView);
    }
}
