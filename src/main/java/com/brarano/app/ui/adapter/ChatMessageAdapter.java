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
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.event.ChatLongClickEvent;
import com.brarano.app.util.ResourceUtils;
import com.halolo.me.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Messages of the open private chat (VideoGamePrivateChatMgr's conversation), oldest first. Each
 * row shows the sender's avatar and name and the message text, or the picture of a picture or
 * video (its label when it has none); the user's own messages are mirrored to the right side. A tap
 * on a picture or video opens the media preview (a private video: its detail page), a long press
 * posts ChatLongClickEvent (the chat screen offers the report).
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageHolder> {

    /**
     * The messages as last announced with notifyDataSetChanged: the manager changes its lists on its
     * own thread, and the list must not change under a layout between two announcements.
     */
    private List<ChatMessage> shown = VideoGamePrivateChatMgr.getSingleton().getMessages();

    public ChatMessageAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown = VideoGamePrivateChatMgr.getSingleton().getMessages();
            }
        });
    }

    private List<ChatMessage> messages() {
        return shown;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livemode_chatmsg, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, final int position) {
        final List<ChatMessage> list = messages();
        final ChatMessage message = position < list.size() ? list.get(position) : null;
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
        // a picture or video shows its picture; a tap opens it, a long press offers the report
        boolean picture = message != null && message.getMedia() != null && !TextUtils.isEmpty(message.getMedia().thumbnailUrl);
        holder.ivImage.setVisibility(picture ? View.VISIBLE : View.GONE);
        holder.tvMsg.setVisibility(picture ? View.GONE : View.VISIBLE);
        if (picture) {
            ImageLoader.getInstance().displayImage(holder.ivImage, message.getMedia().thumbnailUrl);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message != null && message.getType() == 12) {
                    PageNavigator.openPrivateVideoDetail(message);
                } else if (message != null && (message.getType() == 2 || message.getType() == 4)) {
                    PageNavigator.openMediaPreview(position, list);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChatLongClickEvent event = new ChatLongClickEvent();
                event.setMessage(message);
                EventBus.getDefault().post(event);
                return true;
            }
        });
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
        final ImageView ivImage;

        MessageHolder(View view) {
            super(view);
            ivHeader = view.findViewById(R.id.ivHeader);
            tvNick = view.findViewById(R.id.tvNick);
            tvMsg = view.findViewById(R.id.tvMsg);
            ivImage = view.findViewById(R.id.ivImage);
        }
    }
}
