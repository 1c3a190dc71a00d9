/*
 * Shows a list of UserProfile entries in a RecyclerView, either as linear rank rows or as
 * two-column grid tiles, with an optional banner header at position 0. getItemViewType returns 2
 * for the header and defaultViewType otherwise. onCreateViewHolder inflates the layout for that
 * type, and onBindViewHolder fills it, stepping the position back by one when the header is shown.
 * The setters only store values and never refresh the list, so changes appear on the next rebind.
 * Row clicks open a chat with the user's uid and the stored source type.
 */
package com.brarano.app.ui.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.request.store.RewardInfo;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.videogame.LogicVGBannerMgr;
import com.brarano.app.ui.PageNavigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MainRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, which getItemCount treats as empty; setItems keeps the caller's list by
     * reference.
     */
    private ArrayList<UserProfile> items;

    /**
     * When true, list rows show the rank badge, a bordered avatar and the diamond count; grid
     * tiles ignore it.
     */
    private boolean showRank = false;

    /**
     * Chooses which time an offline list row shows: 0 last login, 1 lastSeeMeTime, 2 last
     * recharge; any other value leaves the text unchanged.
     */
    private int onlineSort = 0;

    /**
     * View type for every non-header row: 0 inflates the list item, and any other value inflates
     * the grid item.
     */
    private int defaultViewType = 0;
    /**
     * When true, adapter position 0 is the header and every item sits one position later.
     */
    private boolean showHeader = false;
    /**
     * Only grid tiles check this flag; list rows and the header open their targets regardless.
     */
    private boolean clickEnabled = true;

    /**
     * Sent together with the uid to PageNavigator.openChatWithScene on each row or tile click.
     */
    private int sourceType;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setShowRank(final boolean showRank) {
        this.showRank = showRank;
    }

    public void setDefaultViewType(int defaultViewType) {
        this.defaultViewType = defaultViewType;
    }

    public void setOnlineSort(final int onlineSort) {
        this.onlineSort = onlineSort;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    /**
     * -1 until a mode is set; 1 = two-column grid, 0 = linear list.
     */
    private int layoutMode = -1;

    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Rows take the item layout of the mode: the grid item for 1, the list item for 0.
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        // Copying the mode into defaultViewType is what changes the inflated layout; layoutMode
        // itself is only read back through getLayoutMode.
        this.defaultViewType = layoutMode;
    }

    /**
     * The banner is the header row at position 0.
     */
    public void setShowBanner(boolean showBanner) {
        setShowHeader(showBanner);
    }

    /**
     * Type 2 is reserved for the header, so a defaultViewType of 2 would make every item row bind
     * as a header too.
     */
    @Override
    public int getItemViewType(int position) {
        if(showHeader && position == 0){
            return 2;
        }
        return defaultViewType;
    }

    public int getDefaultViewType() {
        return defaultViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // header row
        if(viewType == 2) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_rank_list_header, parent, false);
            return new HeaderViewHolder(view);
        }



        // Only type 0 gets the list row; any other type, including 1 and -1, falls through to the
        // grid tile.
        if (viewType == 0) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_rank_list_item, parent, false);
            return new ViewHolder(view);

        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_rank_list_grid_item, parent, false);
            return new GridViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // Converts the adapter position into an index into items: with the header shown, position
        // 3 reads items.get(2). The header itself becomes -1, but its branch never indexes items.
        if (isShowHeader()) {
            position--;
        }
        if (viewHolder instanceof ViewHolder) {

            final ViewHolder holder = (ViewHolder) viewHolder;
            // An empty or null list returns before indexing; with the header shown getItemCount is
            // then 1, so only the header can be bound.
            if (items == null || items.size() == 0) {
                return;
            }
            final UserProfile user = items.get(position);
            // A null entry returns early and leaves the recycled row showing its earlier content
            // and click listener.
            if (user == null) {
                return;
            }

            holder.tvUserName.setText(user.nickName);

            // rankNo is 1-based from the item index, so the first item after any header is rank 1.
            final int rankNo = position + 1;
            // head image
            ImageLoader.getInstance().displayCircle(holder.ivHeader, user.avatarUrl);

            // 排名
            if (showRank) {
                // The 2dp border is set for every rank, but ranks past 3 get a transparent color,
                // so only the top three show a visible ring.
                holder.ivHeader.setBorderWidth(DensityUtil.dp2px(2f));
                holder.rankView.setVisibility(View.VISIBLE);
                switch (rankNo) {
                    case 1:
                        holder.ivHeader.setBorderColor(ContextCompat.getColor(MeowApp.getContext(), R.color.bg_color_1));
                        holder.rankView.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_0));
                        holder.rankView.setBackgroundResource(R.drawable.bg_rank_position_1);
                        break;
                    case 2:
                        holder.ivHeader.setBorderColor(ContextCompat.getColor(MeowApp.getContext(), R.color.border_color_2));
                        holder.rankView.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_0));
                        holder.rankView.setBackgroundResource(R.drawable.bg_rank_position_2);
                        break;
                    case 3:
                        holder.ivHeader.setBorderColor(ContextCompat.getColor(MeowApp.getContext(), R.color.border_color_3));
                        holder.rankView.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_0));
                        holder.rankView.setBackgroundResource(R.drawable.bg_rank_position_3);
                        break;
                    default:
                        holder.ivHeader.setBorderColor(ContextCompat.getColor(MeowApp.getContext(), R.color.transparent));
                        holder.rankView.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_4));
                        holder.rankView.setBackground(null);
                        break;
                }
                holder.rankView.setText(rankNo + "");
            } else {
                // A zero border width and a GONE badge undo what an earlier ranked binding may
                // have left on a recycled row.
                holder.ivHeader.setBorderWidth(0);
                holder.rankView.setVisibility(View.GONE);
            }

            // 等级
            int level = -1;
            // Integer.parseInt throws NumberFormatException for both null and non-numeric text;
            // the exception is swallowed, so level stays -1 in either case.
            try {
                level = Integer.parseInt(user.levelSecurity);
            } catch (NumberFormatException e) {
            }
            // For example, "1" parses to 1 and shows T.1 in font_color_6, while "abc" or "-1"
            // leaves level at -1 and shows T.X.
            if (level != -1) {
                // Levels outside 0..2 show "T." and the number in font_color_8.
                switch (level) {
                    case 0:
                        holder.tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_3));
                        holder.tvUserLevel.setText("T." + user.levelSecurity);
                        break;
                    case 1:
                        holder.tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_6));
                        holder.tvUserLevel.setText("T." + user.levelSecurity);
                        break;
                    case 2:
                        holder.tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_7));
                        holder.tvUserLevel.setText("T." + user.levelSecurity);
                        break;
                    default:
                        holder.tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_8));
                        holder.tvUserLevel.setText("T." + user.levelSecurity);
                        break;
                }
            } else {
                holder.tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_8));
                holder.tvUserLevel.setText("T.X");
            }

            // 有无等级
            holder.richLevel.setText(user.levelMoney);

            // richLevel appears only for a non-empty diamondStatus other than "0". Status "3" uses
            // the light icon and background, and "1" the dark ones. Any other status shows the
            // text with no icon and keeps the background the view last had.
            if (!StringUtils.isEmpty(user.diamondStatus) && !"0".equals(user.diamondStatus)) {
                holder.richLevel.setVisibility(View.VISIBLE);
                Drawable drawable = null;
                if(user.diamondStatus.equals("3")) {
                    drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_rich_light);
                    holder.richLevel.setBackgroundResource(R.drawable.bg_rich_level_light);
                } else if(user.diamondStatus.equals("1")) {
                    drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_rich_dark);
                    holder.richLevel.setBackgroundResource(R.drawable.bg_rich_level_drak);
                }

                if (drawable != null) {
                    // setCompoundDrawables draws nothing without bounds, so the intrinsic size is
                    // applied; passing a null drawable clears the left icon.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                holder.richLevel.setCompoundDrawables(drawable, null, null, null);
            } else {
                holder.richLevel.setVisibility(View.GONE);
            }

            // diamond level
            if (showRank) {
                // The diamond count is shown only in rank mode, next to the rank badge.
                holder.diamondLevel.setText(user.diamondNumberForMe);
                holder.diamondLevel.setVisibility(View.VISIBLE);
            } else {
                holder.diamondLevel.setVisibility(View.GONE);
            }
            //  在线
            if ("0".equals(user.online)) {
                // With onlineSort 0, an offline user shows
                // DateUtils.formatTime(user.lastLoginTime). A value outside 0..2 matches no case
                // and leaves the text from the previous binding.
                switch (onlineSort) {
                    case 1:
                        holder.tvOnline.setText(DateUtils.formatTime(user.lastSeeMeTime));
                        break;
                    case 2:
                        holder.tvOnline.setText(DateUtils.formatTime(user.lastRechargeTime));
                        break;
                    case 0:
                        holder.tvOnline.setText(DateUtils.formatTime(user.lastLoginTime));
                        break;
                }
                holder.tvOnline.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_4));
                // Removes the online dot that a recycled row may still carry from an earlier
                // online user.
                holder.tvOnline.setCompoundDrawables(null, null, null, null);
            } else {
                holder.tvOnline.setText(R.string.online);
                holder.tvOnline.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_9));
                Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_online_point);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tvOnline.setCompoundDrawables(drawable, null, null, null);
            }

            // country flag
            holder.ivCountryFlag.setImageResource(user.getFlagResId());

            // vip
            if ("1".equals(user.vip) || "2".equals(user.vip)) {
                // Reached for vip "1" or "2"; null or any other value takes the else branch and
                // hides the badge.
                holder.ivVip.setVisibility(View.VISIBLE);
            } else {
                holder.ivVip.setVisibility(View.GONE);
            }

            // Each bind sets a new listener that captures this row's user. getSourceType is read
            // at click time, so a later setSourceType also applies to rows already bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageNavigator.openChatWithScene(user.uid, getSourceType());
                }
            });

        } else if (viewHolder instanceof GridViewHolder) {

            final GridViewHolder holder = (GridViewHolder) viewHolder;
            if (items == null || items.size() == 0) {
                return;
            }

            final UserProfile user = items.get(position);
            if (user == null) {
                return;
            }

            holder.tvNickname.setText(user.nickName);
            // Tiles use the square display call rather than displayCircle; the image size comes
            // from the layout params set in GridViewHolder.
            ImageLoader.getInstance().display(holder.ivHeader, user.avatarUrl);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With clicks disabled, the tile still takes the click but does nothing.
                    if(!clickEnabled) return;

                    PageNavigator.openChatWithScene(user.uid, getSourceType());
                }
            });
        } else if (viewHolder instanceof HeaderViewHolder) {

            final HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

            // Header data comes from the LogicVGBannerMgr singleton, not from items; without data
            // yet, the header keeps its inflated or earlier content and gets no click listener.
            RewardInfo bannerData = LogicVGBannerMgr.getInstance().getBannerData();
            if (bannerData == null){
                return;
            }

            // Concatenating with an empty string turns each value into text; a bare int passed to
            // setText would be read as a string resource id.
            holder.tv_today_earned.setText(""+bannerData.getDailyEaring());
            holder.tv_rank_2_target.setText(""+ bannerData.getRankTarget(2));
            holder.tv_rank_3_target.setText(""+ bannerData.getRankTarget(3));
            holder.tv_rank.setText(""+ bannerData.getRank());
            // Only ranks 1 to 3 get their own text color, icon and background; any other rank
            // keeps whatever the layout or the last binding set.
            switch (bannerData.getRank()) {
                case 1:
                    holder.tv_rank.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_9));
                    holder.iv_rank.setImageResource(R.drawable.my_rank_lv_1);
                    holder.bg_layout.setBackgroundResource(R.drawable.bg_my_rank_1);
                    break;
                case 2:
                    holder.tv_rank.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_7));
                    holder.iv_rank.setImageResource(R.drawable.my_rank_lv_2);
                    holder.bg_layout.setBackgroundResource(R.drawable.bg_my_rank_2);
                    break;
                case 3:
                    holder.tv_rank.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_8));
                    holder.iv_rank.setImageResource(R.drawable.my_rank_lv_3);
                    holder.bg_layout.setBackgroundResource(R.drawable.bg_my_rank_3);
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PageNavigator.openWebPage(ApiUrls.m2);

                }
            });
        }
    }

    /**
     * Keeps the list by reference and does not notify the adapter, so the caller refreshes the
     * view after changing it.
     */
    public void setItems(final ArrayList<UserProfile> items) {

        this.items = items;
    }

    public int getSourceType() {
        return sourceType;
    }

    @Override
    public int getItemCount() {
        // The header row counts even without items: null or empty gives 1, and three items give 4.
        if (showHeader) {
            return items != null ? 1 + items.size() : 1;
        }

        return items == null ? 0 : items.size();
    }

    /**
     * These package-private fields are written directly by the matching ViewBinding class when
     * ButterKnife.bind runs.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout bg_layout;
        ImageView iv_rank;
        TextView tv_today_earned;
        TextView tv_rank;
        TextView tv_rank_3_target;
        TextView tv_rank_2_target;

        HeaderViewHolder(final View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ivHeader is a CircleImageView so that rank borders can be drawn around the avatar.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rankView;
        CircleImageView ivHeader;
        TextView tvUserLevel;
        TextView tvUserName;
        TextView richLevel;
        TextView diamondLevel;
        TextView tvOnline;
        ImageView ivCountryFlag;
        ImageView ivVip;

        ViewHolder(final View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHeader;
        TextView tvDesc;
        TextView tvNickname;

        GridViewHolder(final View view) {

            super(view);
            ButterKnife.bind(this, view);

            // Each tile image is a square, half of the screen width minus 15dp. For example,
            // 1080px at density 3 gives (1080 - 45) / 2 = 517px per side.
            final int screenWidth = DensityUtil.getScreenWidth(MeowApp.getAppContext());
            final int heroWidth = (screenWidth - DensityUtil.dp2px(15f)) / 2;
            // New RelativeLayout params replace the image's params from the layout file, including
            // any positioning rules set there.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(heroWidth, heroWidth);
            ivHeader.setLayoutParams(layoutParams);
        }
    }
}
