/*
 * Base adapter for ChatMessage lists that holds a single showPrice flag, which NotifyMsgAdapter
 * reads through getShowPrice when it builds holders.
 */
package com.brarano.app.ui.adapter.notify;

import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;
import com.brarano.app.ui.adapter.base.BaseViewHolder;

public abstract class NotifyBaseAdapter<H extends BaseViewHolder> extends BaseRecyclerAdapter<ChatMessage, H> {

    private boolean showPrice;

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public boolean getShowPrice() {
        return showPrice;
    }
}
