/*
 * Lists notice messages in the video message row layout, passing the current showPrice flag to
 * each new holder and hiding the divider under the final row.
 */
package com.brarano.app.ui.adapter.notify;

import android.view.View;

import com.halolo.me.R;

public class NotifyMsgAdapter extends NotifyBaseAdapter<NotifyMsgHolder> {


    @Override
    protected NotifyMsgHolder createViewHolder(View v, int viewType) {
        // showPrice is read only when a holder is created, so changing it later leaves existing
        // holders unchanged.
        return new NotifyMsgHolder(v, getShowPrice());
    }


    @Override
    public void onBindViewHolder(NotifyMsgHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // With 5 items, only position 4 gets setLineHidden(true); every other position shows its
        // divider again.
        holder.setLineHidden((position == (getItemCount() - 1)));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_video_message_list;
    }
}
