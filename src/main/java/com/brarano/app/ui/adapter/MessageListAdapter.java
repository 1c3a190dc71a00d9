package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.LogicUserStateMgr;
import com.brarano.app.logic.videogame.ChatUserCache;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.ui.PageNavigator;
import com.halolo.me.R;

import java.util.List;

/**
 * The chat sessions (ChatUserCache), one row each: the peer's avatar and name, the last message
 * and the unread count, and an online dot. A tap opens the chat with that peer.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.SessionHolder> {

    private List<ChatSession> sessions() {
        return ChatUserCache.getInstance().getSessions();
    }

    @NonNull
    @Override
    public SessionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_message_list, parent, false);
        return new SessionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SessionHolder holder, int position) {
        List<ChatSession> list = sessions();
        final ChatSession session = position < list.size() ? list.get(position) : null;
        if (session == null) {
            return;
        }
        ImageLoader.getInstance().loadAvatar(holder.header, session.getPhotoId());
        holder.tvTitle.setText(session.getName() == null ? session.getUserId() : session.getName());
        holder.tvDesc.setText(session.getLastChatText() == null ? "" : session.getLastChatText());
        int unread = session.getUnreadNumber();
        holder.tvDate.setText(unread > 0 ? String.valueOf(unread) : "");
        holder.tvDate2.setText("");
        holder.ivImage.setVisibility(View.GONE);
        // the online dot (state 1) of the states LogicUserStateMgr holds (cmd 225, asked at most once a minute)
        LogicUserStateMgr.getSingleton().requestUserState(session.getUserId());
        holder.ivOnline.setVisibility(LogicUserStateMgr.getSingleton().getState(session.getUserId()) == 1 ? View.VISIBLE : View.GONE);
        holder.vLine.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openChatWithProfile(session);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sessions().size();
    }

    static class SessionHolder extends RecyclerView.ViewHolder {
        final ImageView header;
        final TextView tvTitle;
        final TextView tvDesc;
        final TextView tvDate;
        final TextView tvDate2;
        final ImageView ivImage;
        final View vLine;
        final ImageView ivOnline;

        SessionHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDesc = view.findViewById(R.id.tvDesc);
            tvDate = view.findViewById(R.id.tvDate);
            tvDate2 = view.findViewById(R.id.tvDate2);
            ivImage = view.findViewById(R.id.iv_image);
            vLine = view.findViewById(R.id.vLine);
            ivOnline = view.findViewById(R.id.iv_online_status);
        }
    }
}
