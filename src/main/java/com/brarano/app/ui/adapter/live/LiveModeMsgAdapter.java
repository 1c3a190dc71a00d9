/*
 * Adapter for ChatMessage items in live mode. Each message is shown through a LiveModeMsgHolder
 * using the same chat-row layout, whatever the view type.
 */
package com.brarano.app.ui.adapter.live;

import android.view.View;

import com.halolo.me.R;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;

public class LiveModeMsgAdapter extends BaseRecyclerAdapter<ChatMessage, LiveModeMsgHolder> {
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_livemode_chatmsg;
    }

    @Override
    protected LiveModeMsgHolder createViewHolder(View itemView, int viewType) {
        return new LiveModeMsgHolder(itemView);
    }
}
