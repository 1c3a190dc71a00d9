package com.brarano.app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.videogame.VideoGamePrivateChatMgr;
import com.brarano.app.util.ResourceUtils;
import com.halolo.me.R;

import java.util.List;

/**
 * Messages of the open private chat (VideoGamePrivateChatMgr's conversation), oldest first. Each
 * row shows the sender's avatar and name and the message text (a picture or video shows as its
 * label); the user's own messages are mirrored to the right side.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageHolder> {

    private List<ChatMessage> messages() {
        return VideoGamePrivateChatMgr.getSingleton().getMessages();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livemode_chatmsg, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        List<ChatMessage> list = messages();
        ChatMessage message = position < list.size() ? list.get(position) : null;
        String avatar = null;
        String nick = null;
        String senderId = null;
        if (message != null && message.getSender() != null) {
            avatar = message.getSender().avatarId;
            nick = message.getSender().nickname;
            senderId = message.getSender().userId;
        }
        boolean mine = senderId != null && senderId.equals(MeowApp.getInstance().getUid());
        holder.itemView.setLayoutDirection(mine ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        ImageLoader.getInstance().loadAvatar(holder.ivHeader, avatar);
        holder.tvNick.setText(nick == null ? "" : nick);
        holder.tvMsg.setText(messageText(message));
    }

    private static String messageText(ChatMessage message) {
        if (message == null) {
            return "";
        }
        if (message.getMedia() != null && message.getMedia().text != null
                && !TextUtils.isEmpty(message.getMedia().text.value)) {
            return message.getMedia().text.value;
        }
        if (!TextUtils.isEmpty(message.getContent())) {
            return message.getContent();
        }
        if (!TextUtils.isEmpty(message.getThumbnailUrl()) || !TextUtils.isEmpty(message.getResUrl())) {
            return ResourceUtils.getString(R.string.contactfriendlist_msgpic);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return messages().size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final ImageView ivHeader;
        final TextView tvNick;
        final TextView tvMsg;

        MessageHolder(View view) {
            super(view);
            ivHeader = view.findViewById(R.id.ivHeader);
            tvNick = view.findViewById(R.id.tvNick);
            tvMsg = view.findViewById(R.id.tvMsg);
        }
    }
}
