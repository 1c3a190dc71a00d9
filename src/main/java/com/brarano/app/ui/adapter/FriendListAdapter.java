/*
 * Shows a list of friends with avatar, name and online status. It has a normal mode, where a tap
 * opens the user's page, and a selection mode, where a tap toggles the row's checkbox. The list
 * comes in through setFriends. Selections live in selectedFriends, and every toggle posts that
 * list on the default EventBus so other components can follow it. Each row also has an unfollow
 * button behind a slide layout, which calls LogicRelationMgr and then closes the slide.
 */
package com.brarano.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.widget.SlideLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserProfile> friends;
    /**
     * Matched with contains and remove, so UserProfile equality (same uid) decides which entries count as the
     * same friend. setFriends does not clear it.
     */
    private List<UserProfile> selectedFriends = new ArrayList<>();
    /**
     * null or "normal" means normal mode when binding; any other value shows the checkboxes.
     */
    private String selectMode;

    public void onItemPositionChanged(int viewHolderPosition) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_item, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder h = (ItemViewHolder) holder;
            if (friends == null) {
                return;
            }

            final UserProfile item = friends.get(position);
            if (item == null) {
                return;
            }

            h.tvName.setText(item.nickName);

            ImageLoader.getInstance().loadAvatar(h.ivHeader, item.avatarUrl);

            // online "0" shows the formatted last login time in font_color_4 with no icon. Any
            // other value, null included, shows the online string in font_color_9 with a dot icon
            // on its left.
            if ("0".equals(item.online)) {
                h.tvOnline.setText(DateUtils.formatTime(item.lastLoginTime));
                h.tvOnline.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_4));
                h.tvOnline.setCompoundDrawables(null, null, null, null);
            } else {
                h.tvOnline.setText(R.string.online);
                h.tvOnline.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_9));
                Drawable drawable = ContextCompat.getDrawable(MeowApp.getContext(), R.drawable.icon_online_point);
                // setCompoundDrawables needs bounds to draw the icon.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                h.tvOnline.setCompoundDrawables(drawable, null, null, null);
            }

            if (selectMode == null || selectMode.equals("normal")) {
                h.checkBox.setVisibility(View.GONE);
            } else {
                h.checkBox.setVisibility(View.VISIBLE);
                // The check state is set on both branches because holders are recycled; a reused
                // row would otherwise keep the previous friend's check.
                if (selectedFriends.contains(item)) {
                    h.checkBox.setChecked(true);
                } else {
                    h.checkBox.setChecked(false);
                }
            }

            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps count only while the slide state is 0; in any other state the tap
                    // neither opens a page nor changes the selection.
                    if (h.slidLayout.getSlideState() != 0) {
                        return;
                    }

                    // normal
                    if ("normal".equals(selectMode) || StringUtils.isEmpty(selectMode)) {
                        PageNavigator.openUserPage(item.uid);
                        return;
                    }

                    // The checkbox on this holder is updated directly, so the toggle shows without
                    // a rebind.
                    if (selectedFriends.contains(item)) {
                        h.checkBox.setChecked(false);
                        selectedFriends.remove(item);
                    } else {
                        h.checkBox.setChecked(true);
                        if (!selectedFriends.contains(item)) {
                            selectedFriends.add(item);
                        }
                    }

                    // Posts the live list itself, not a copy, so subscribers holding it also see
                    // later changes.
                    EventBus.getDefault().post(selectedFriends);
                }
            });

            h.btnUnfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The friend list is not changed here; the row stays until a new list is set
                    // and the rows are redrawn.
                    LogicRelationMgr.getSingleton().unfollow(item.uid);
                    h.slidLayout.close();
                }
            });
        }
    }

    /**
     * No notify, so visible checkboxes keep their state until their rows are bound again.
     */
    public void clearSelected() {
        selectedFriends.clear();
    }

    public List<UserProfile> getSelectedFriends() {
        // Returns the internal list, so changes made by the caller change the adapter's selection.
        return selectedFriends;
    }

    public void setFriends(List<UserProfile> friends) {
        // Stores the reference without notifying; rows change only after a notify, such as the one
        // in setSelectMode.
        this.friends = friends;
    }

    public void setSelectMode(String mode) {
        this.selectMode = mode;
        // Rebinds every row so checkbox visibility follows the new mode.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHeader;
        TextView tvName;
        TextView tvOnline;
        TextView btnUnfollow;
        SlideLayout slidLayout;
        CheckBox checkBox;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
