package com.brarano.app.ui.videogame;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;

import java.util.List;

/**
 * Text chat of the running call and its small game (LogicVideoGameMgr's chat messages): one line
 * per message, "name: text". The user's own lines are yellow; during a game (game type other than
 * 0) the game's lines, sent without a name, are shown in the game colour.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.LineHolder> {

    private final VideoGameActivity activity;
    private int gameType = 0;

    public ChatAdapter(VideoGameActivity activity) {
        this.activity = activity;
    }

    /** The game now running (0 = none); changes how game lines are coloured. */
    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    private List<ChatMessage> messages() {
        return LogicVideoGameMgr.getSingleton().getChatMessages();
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(activity);
        int pad = (int) (4 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LineHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        List<ChatMessage> list = messages();
        ChatMessage msg = list != null && position < list.size() ? list.get(position) : null;
        if (msg == null) {
            holder.text.setText("");
            return;
        }
        String name = null;
        String senderId = null;
        if (msg.getSender() != null) {
            name = msg.getSender().nickname;
            senderId = msg.getSender().userId;
        }
        String body = msg.getContent();
        if (TextUtils.isEmpty(body) && msg.getMedia() != null && msg.getMedia().text != null) {
            body = msg.getMedia().text.value;
        }
        body = body == null ? "" : body;
        boolean mine = senderId != null && senderId.equals(MeowApp.getInstance().getUid());
        boolean gameLine = TextUtils.isEmpty(name) && TextUtils.isEmpty(senderId);
        holder.text.setText(TextUtils.isEmpty(name) ? body : name + ": " + body);
        if (gameLine && gameType != 0) {
            holder.text.setTextColor(Color.parseColor("#FF4CC3FF"));
        } else {
            holder.text.setTextColor(mine ? Color.parseColor("#FFFFD600") : Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        List<ChatMessage> list = messages();
        return list == null ? 0 : list.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView text;

        LineHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
