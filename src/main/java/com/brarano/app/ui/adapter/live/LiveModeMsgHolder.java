/*
 * Shows one chat message as an avatar, a sender name and a text. Each value is read from the
 * message's sender and media, and null parts fall back to empty values.
 */
package com.brarano.app.ui.adapter.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.ui.widget.CCCircleImageView;

public class LiveModeMsgHolder extends BaseViewHolder<ChatMessage> {
    CCCircleImageView ivHeader;
    TextView tvNick;
    TextView tvMsg;

    public LiveModeMsgHolder(View view) {
        super(view);
    }

    @Override
    public void bind(ChatMessage chatMessage, int position) {
        String avatar = null;
        String nick = null;
        String msg = null;
        if (chatMessage != null) {
            if (chatMessage.getSender() != null) {
                avatar = chatMessage.getSender().avatarId;
                nick = chatMessage.getSender().nickname;
                // An empty or null nickname falls back to the user id. For example, nickname ""
                // with userId "42" shows "42".
                if (TextUtils.isEmpty(nick)) {
                    nick = chatMessage.getSender().userId;
                }
            }

            // 消息
            if (chatMessage.getMedia() != null && chatMessage.getMedia().text != null) {
                // This is reached only when both the media and its text exist. The value itself
                // may still be null and is blanked below.
                msg = chatMessage.getMedia().text.value;
            }
        }

        ImageLoader.getInstance().loadAvatar(ivHeader, avatar);
        // Both labels are always set, even to "", so a recycled row never shows the previous
        // message's sender or text.
        tvNick.setText((nick == null) ? "" : nick);
        tvMsg.setText((msg == null) ? "" : msg);
    }
}
