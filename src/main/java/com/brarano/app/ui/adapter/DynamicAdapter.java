/*
 * Shows a feed of video items as fixed-height rows. The item list is read from the
 * VideoGameNoticeMgr singleton on every call rather than held here. getItemCount and
 * onBindViewHolder both fetch that list, so its size must not change between a notify and the
 * rebinds that follow it. Each row shows a thumbnail, the sender's avatar and nickname, and like,
 * comment and share counts looked up by item id in LogicVideoCommentMgr. Taps on those views call
 * into the comment, share and page navigation helpers.
 */
package com.brarano.app.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.github.mmin18.widget.RealtimeBlurView;
import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.logic.LogicVideoCommentMgr;
import com.brarano.app.logic.share.LogicShareMgr;
import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.ui.PageNavigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to LogicShareMgr.share when a row's share view is tapped.
     */
    public Activity activity;

    public DynamicAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Redraws every row from the notice manager's current list.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<VideoFeedItem> videoFeedItemList = VideoGameNoticeMgr.getSingleton().getVideoCommentList();
        // A null list from the manager counts as empty, so no rows are created.
        return videoFeedItemList == null ? 0 : videoFeedItemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context and no parent, so the layout root's own params are
        // lost; the next line supplies new ones.
        View view = LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.dynamic_item_layout, null);
        // Every row is full width and 260 dp tall, converted to pixels for the current screen
        // density.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(260.0F)));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder h = (ViewHolder) holder;
        // Fetched again here rather than cached, so a bound row reflects the manager's list as it
        // is at bind time.
        final List<VideoFeedItem> videoFeedItemList = VideoGameNoticeMgr.getSingleton().getVideoCommentList();
        if (videoFeedItemList == null) {
            return;
        }

        // position must lie inside this list, which holds only while the list has not shrunk since
        // getItemCount counted it.
        final VideoFeedItem item = videoFeedItemList.get(position);
        if (item == null) {
            return;
        }

        // 背景图片
        ImageLoader.getInstance().loadImage(h.ivBg, item.getThumbUrl());

        // 头像
        ImageLoader.getInstance().loadImage(h.ivHeader, item.getSender().getAvatar());

        // 昵称
        h.tvNickname.setText(item.getSender().getNickName());

        // 点赞
        if (LogicVideoCommentMgr.getInstance().isLiked(item.id)) {
            // The icon follows the current like state: dynamic_up_s when this item id is liked,
            // dynamic_up_n otherwise.
            Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.dynamic_up_s);
            // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
            // its intrinsic width and height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            h.tvLike.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.dynamic_up_n);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            h.tvLike.setCompoundDrawables(drawable, null, null, null);
        }
        h.tvLike.setText(LogicVideoCommentMgr.getInstance().getLikeCount(item.id));

        h.tvComment.setText(LogicVideoCommentMgr.getInstance().getCommentCount(item.id));
        h.tvShare.setText(LogicVideoCommentMgr.getInstance().getShareCount(item.id));

        // Toggles the like state for this item id. The icon and count on this row are not touched
        // here and change only when the row is bound again.
        h.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    if (!LogicVideoCommentMgr.getInstance().isLiked(item.id)) {
                        LogicVideoCommentMgr.getInstance().like(item.id);
                    } else {
                        LogicVideoCommentMgr.getInstance().unlike(item.id);
                    }
                }
            }
        });

        h.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment page with the sender's uid and the item id.
                PageNavigator.openComments(item.getSender().getUid(), item.id);
            }
        });

        h.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    // Builds a UserProfile holding only the sender's uid and nickname, which is
                    // all the share call receives about the friend.
                    UserProfile friend = new UserProfile();
                    friend.setUid(item.getSender().getUid());
                    friend.setNickName(item.getSender().getNickName());
                    LogicShareMgr.getInstance().share(activity, friend, null);
                }
            }
        });

        h.ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, passed to the dynamic page
                // as an index into the feed.
                PageNavigator.openDynamic(position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBg;
        RealtimeBlurView ivMask;
        CircleImageView ivHeader;
        TextView tvNickname;
        TextView tvTime;
        TextView tvLike;
        TextView tvComment;
        TextView tvShare;
        LinearLayout bottomLayout;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the fields below through
            // DynamicAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
