package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.logic.LogicVideoCommentMgr;
import com.brarano.app.logic.request.CommentItem;
import com.brarano.app.ui.event.VideoCommentItemClickEvent;
import com.halolo.me.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Comments of one video (as LogicVideoCommentMgr has loaded them), one row each with the author
 * and the text. Tapping a comment posts a VideoCommentItemClickEvent so the screen can reply to it.
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.CommentHolder> {

    private final String videoId;

    public VideoCommentAdapter(String videoId) {
        this.videoId = videoId;
    }

    private List<CommentItem> comments() {
        return LogicVideoCommentMgr.getInstance().getComments(videoId);
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_comment_list_item, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        List<CommentItem> list = comments();
        final CommentItem item = list != null && position < list.size() ? list.get(position) : null;
        if (item == null) {
            return;
        }
        final String author = item.getUid();
        holder.name.setText(author == null ? "" : author);
        holder.comment.setText(item.getText() == null ? "" : item.getText());
        holder.time.setText("");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new VideoCommentItemClickEvent(item.getId(), author));
            }
        });
    }

    @Override
    public int getItemCount() {
        List<CommentItem> list = comments();
        return list == null ? 0 : list.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView comment;
        final TextView time;

        CommentHolder(View view) {
            super(view);
            head = view.findViewById(R.id.user_head);
            name = view.findViewById(R.id.user_nick);
            comment = view.findViewById(R.id.tv_commnet);
            time = view.findViewById(R.id.recv_judge_time);
            View rating = view.findViewById(R.id.ratingbarReceiveJudge);
            if (rating != null) {
                rating.setVisibility(View.GONE);
            }
        }
    }
}
