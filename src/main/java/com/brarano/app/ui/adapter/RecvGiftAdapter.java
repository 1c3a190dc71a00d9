/*
 * Shows a scrolling list of user profiles, one row per UserProfile. setGifts swaps in a new list
 * and redraws everything, and getItemCount and onBindViewHolder both read that same field, so a
 * null list yields no rows. Each row is inflated from recv_gift_item and its views are attached by
 * ButterKnife in ViewHolder. onBindViewHolder then fills the gift text, avatar, name, time, tier
 * label, online badge and rich-level badge, and wires a click that opens a chat with that user.
 */
package com.brarano.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.LogicUserStateMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class RecvGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: changes made later to the caller's list show only after another setGifts
     * or notify call.
     */
    private List<UserProfile> gifts;

    public void setGifts(List<UserProfile> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recv_gift_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            if (gifts == null) {
                return;
            }
            UserProfile userProfile = gifts.get(position);
            // A null entry returns before any view is touched.
            if (userProfile == null) {
                return;
            }
            // The offset is turned into text and substituted into the gift_list_text resource
            // string through String.format.
            viewHolder.tvText.setText(String.format(MeowApp.getContext().getString(R.string.gift_list_text), "" + userProfile.offset));
            ImageLoader.getInstance().displayImage(viewHolder.ivHeader, userProfile.avatarUrl);
            viewHolder.tvUserName.setText(userProfile.nickName);
            String time = "";
            try {
                // startTime is read as milliseconds since the epoch. DateFormat.format accepts the
                // Double as a Number and uses its whole part, so "3600000" is one hour after the
                // epoch, shown as hours and minutes in the device time zone. Text that is not a
                // number leaves the time blank.
                double migTime = Double.parseDouble(userProfile.startTime);
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                time = dateFormat.format(migTime);
            } catch (NumberFormatException e) {
            }
            viewHolder.tvTime.setText(time);

            // -1 stands for an unparsable or missing level. parseInt throws NumberFormatException
            // on null as well, so such profiles show "T.X" in font_color_8.
            int levelSecurity = -1;
            try {
                levelSecurity = Integer.parseInt(userProfile.levelSecurity);
            } catch (NumberFormatException e) {
            }
            if (levelSecurity != -1) {
                // Levels 0, 1 and 2 each get their own color, and any other number falls to
                // font_color_8. The label repeats the original string, so "2" shows "T.2".
                switch (levelSecurity) {
                    case 0:
                        viewHolder.tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_3));
                        viewHolder.tvUserLevel.setText("T." + userProfile.levelSecurity);
                        break;
                    case 1:
                        viewHolder.tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_6));
                        viewHolder.tvUserLevel.setText("T." + userProfile.levelSecurity);
                        break;
                    case 2:
                        viewHolder.tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_7));
                        viewHolder.tvUserLevel.setText("T." + userProfile.levelSecurity);
                        break;
                    default:
                        viewHolder.tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_8));
                        viewHolder.tvUserLevel.setText("T." + userProfile.levelSecurity);
                        break;
                }
            } else {
                viewHolder.tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_8));
                viewHolder.tvUserLevel.setText("T.X");
            }

            // State 1 shows the online icon, 3 the busy icon and 4 the unavailable icon; 2 and any
            // other value hide the badge.
            int stateOld = LogicUserStateMgr.getSingleton().getState(userProfile.uid);
            if (stateOld == 1) {
                viewHolder.ivOnlineStatus.setVisibility(View.VISIBLE);
                viewHolder.ivOnlineStatus.setImageResource(R.drawable.status_online_normal);
            } else if (stateOld == 2) {
                viewHolder.ivOnlineStatus.setVisibility(View.GONE);
            } else if (stateOld == 3) {
                viewHolder.ivOnlineStatus.setVisibility(View.VISIBLE);
                viewHolder.ivOnlineStatus.setImageResource(R.drawable.status_busy_normal);
            } else if (stateOld == 4) {
                viewHolder.ivOnlineStatus.setVisibility(View.GONE);
                viewHolder.ivOnlineStatus.setVisibility(View.VISIBLE);
                viewHolder.ivOnlineStatus.setImageResource(R.drawable.status_unavailable_normal);
            } else {
                viewHolder.ivOnlineStatus.setVisibility(View.GONE);
            }

            //rich level
            viewHolder.richLevel.setText(userProfile.levelMoney);
            // An empty or "0" diamondStatus hides the rich-level badge. "3" gives the light icon
            // and background, "1" gives the dark pair, and any other value shows the text with no
            // icon.
            if (StringUtils.isEmpty(userProfile.diamondStatus) || "0".equals(userProfile.diamondStatus)) {
                viewHolder.richLevel.setVisibility(View.GONE);
            } else {
                viewHolder.richLevel.setVisibility(View.VISIBLE);
                Drawable drawable;
                if (userProfile.diamondStatus.equals("3")) {
                    drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_rich_light);
                    viewHolder.richLevel.setBackgroundResource(R.drawable.bg_rich_level_light);
                } else if (userProfile.diamondStatus.equals("1")) {
                    drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_rich_dark);
                    viewHolder.richLevel.setBackgroundResource(R.drawable.bg_rich_level_drak);
                } else {
                    drawable = null;
                }
                if (drawable != null) {
                    // setCompoundDrawables draws a drawable only within its bounds, so the bounds
                    // are set to its intrinsic size first; a null drawable clears the left icon.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                viewHolder.richLevel.setCompoundDrawables(drawable, null, null, null);
            }
            // The listener is replaced on every bind, so a recycled row opens the chat for the
            // profile it now shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openChatWithUser(userProfile.uid);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * The fields are package-private so the generated binding class in this package can assign
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHeader;
        TextView tvUserLevel;
        TextView tvUserName;
        TextView richLevel;
        TextView tvTime;
        TextView tvText;
        ImageView ivOnlineStatus;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields above from itemView. The Unbinder it returns is not kept, so the
            // bindings stay for the holder's life.
            ButterKnife.bind(this, itemView);
        }
    }
}
