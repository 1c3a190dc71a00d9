/*
 * Shows one official message as its content text and a thumbnail image, and tapping the row
 * follows attach.jumpui when present. The adapter hides the divider on the final row through
 * setLineHidden.
 */
package com.brarano.app.ui.adapter.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.adapter.base.BaseViewHolder;

public class OfficalMsgHolder extends BaseViewHolder<ChatMessage> {

    ImageView ivImg;
    TextView tvDesc;
    View vLine;

    public OfficalMsgHolder(View v) {
        super(v);
        bindViews(v);
    }

    public void setLineHidden(boolean hidden) {
        vLine.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bind(final ChatMessage message, int position) {
        tvDesc.setText(message.getContent());
        // Unlike NotifyMsgHolder, the thumbnail is loaded unconditionally, with no empty check.
        ImageLoader.getInstance().loadImage(ivImg, message.getThumbnailUrl());
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getAttach() != null && message.getAttach().jumpui != null) {
                    PageNavigator.handleJump(message.getAttach().jumpui);
                }
            }
        });
    }
}
