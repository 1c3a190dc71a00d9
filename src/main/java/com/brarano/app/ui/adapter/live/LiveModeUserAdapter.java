/*
 * Shows UserProfile items in live mode, one layout per user. The reported row count is padded up
 * to a minimum of five.
 */
package com.brarano.app.ui.adapter.live;

import android.view.View;

import com.halolo.me.R;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;

import java.util.List;

public class LiveModeUserAdapter extends BaseRecyclerAdapter<UserProfile, LiveModeUserHolder> {
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_livemode_user;
    }

    @Override
    protected LiveModeUserHolder createViewHolder(View itemView, int viewType) {
        return new LiveModeUserHolder(itemView);
    }

    @Override
    public void setData(List<UserProfile> items) {
        // Passes the list through to the base adapter unchanged.
        super.setData(items);
    }

    // Always reports at least 5 items
    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        int sizeIndeed = 5;
        // Takes the larger of 5 and the real size. For example, 3 profiles give 5 rows, 8 give 8,
        // and an empty list still gives 5, so positions past the data exist.
        sizeIndeed = sizeIndeed > size ? sizeIndeed : size;
        return sizeIndeed;
    }
}
