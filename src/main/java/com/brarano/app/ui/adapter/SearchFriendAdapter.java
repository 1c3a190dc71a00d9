/*
 * Lists friends found by search, one UserInfo per row. setFriends replaces the list and redraws,
 * and getItemCount and onBindViewHolder read the same field. Each bind fills the name and avatar,
 * picks a status icon, hides the status and checkbox views, and attaches two clicks. The row opens
 * a call chat with the user. The unfollow button, revealed through the row's SlideLayout, asks the
 * relation manager to unfollow and closes the slide.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;

import java.util.List;

public class SearchFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserInfo> friends;


    public void setFriends(List<UserInfo> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_item, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // An empty or null list returns before any view is touched.
            if (friends == null || friends.size() == 0) {
                return;
            }
            final UserInfo user = friends.get(position);
            if (user == null) {
                return;
            }
            viewHolder.tvName.setText(user.nickName);
            ImageLoader.getInstance().loadImage(viewHolder.ivHeader, user.headerUrl);


            // orderStatus "0" or "1" picks the online icon, "2" picks the busy icon, and anything
            // else, including null, picks the off icon.
            if ("0".equals(user.orderStatus) || "1".equals(user.orderStatus)) {
                viewHolder.ivStatus.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cr_state_icon_on));
            } else if ("2".equals(user.orderStatus)) {
                viewHolder.ivStatus.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cr_state_icon_busy));
            } else {
                viewHolder.ivStatus.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cr_state_icon_off));
            }
            // INVISIBLE hides both views but keeps their space in the row layout.
            viewHolder.ivStatus.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first argument is passed as the literal "scan", together with the user's
                    // uid.
                    PageNavigator.openCallChatWithUser("scan", user.uid);
                }
            });
            viewHolder.btnUnfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the unfollow request is sent. The list held here is not changed, so the
                    // row stays until a new list is set.
                    LogicRelationMgr.getSingleton().unfollow(user.uid);
                    viewHolder.slidLayout.close();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    /**
     * The fields are package-private for the generated binding class.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        CCCircleImageView ivHeader;
        ImageView ivStatus;
        TextView tvName;
        TextView btnUnfollow;
        SlideLayout slidLayout;
        CheckBox checkBox;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
