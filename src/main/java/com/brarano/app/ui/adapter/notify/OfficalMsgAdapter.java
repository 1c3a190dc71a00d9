/*
 * Lists official messages in their own row layout; rows ignore the showPrice flag, and the final
 * row hides its divider.
 */
package com.brarano.app.ui.adapter.notify;

import android.view.View;

import com.halolo.me.R;

public class OfficalMsgAdapter extends NotifyBaseAdapter<OfficalMsgHolder> {

    @Override
    protected OfficalMsgHolder createViewHolder(View v, int viewType) {
        return new OfficalMsgHolder(v);
    }

    @Override
    public void onBindViewHolder(OfficalMsgHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // With 3 items, position 2 hides its divider and positions 0 and 1 show it.
        holder.setLineHidden((position == (getItemCount() - 1)));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_offical_msg;
    }
}
