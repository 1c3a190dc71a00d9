/*
 * Feeds a RecyclerView from the rank list held by the LogicHostRankInfoMgr singleton, reading that
 * list afresh on every count, type and bind call rather than keeping a copy. Position 0 is always
 * a header showing the host's own statistics from getNormalRank. Every later position p shows list
 * entry p - 1: a section title when that entry's uid is "-1" or "-2", otherwise a ranked host row.
 * getItemViewType picks the view type and onCreateViewHolder inflates the matching layout. Each
 * holder's constructor then binds its fields through ButterKnife.
 */
package com.brarano.app.ui.main.adapter;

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
import com.brarano.app.logic.LogicHostRankInfoMgr;
import com.brarano.app.logic.country.UserStats;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.widget.rclayout.RCRelativeLayout;

import java.util.List;

public class MainKPIAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemCount() {
        // With a null list the count is 1, so only the header row exists; a list of five entries
        // gives six rows, positions 0 to 5.
        List<UserProfile> list = LogicHostRankInfoMgr.getSingleton().getRankList();
        // one extra row for the header
        return null != list ? list.size() + 1 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 is the header and 1 a section title, and
        // anything else falls to a ranked row, so a new type must be handled before the final
        // else.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_kpi_head_item, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_kpi_title_item, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_kpi_list_item, parent, false);
            return new KPIViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the list is null or empty nothing is bound, not even the header, although
        // getItemCount still reports that one row; the header then keeps whatever the layout or an
        // earlier bind put there.
        List<UserProfile> kpiList = LogicHostRankInfoMgr.getSingleton().getRankList();
        if (null == kpiList || kpiList.size() == 0) {
            return;
        }

        if (holder instanceof KPIViewHolder) {
            // Position 0 is the header, so row p reads entry p - 1; for example position 3 shows
            // kpiList.get(2).
            UserProfile kpi = kpiList.get(position - 1);
            if (null == kpi) {
                return;
            }
            KPIViewHolder viewHolder = (KPIViewHolder) holder;
            viewHolder.tv_name.setText(kpi.getNickName());
            viewHolder.tv_desc.setText(kpi.getSignature());
            // When StringUtils.isEmpty reports the average score empty, "0" is shown instead.
            viewHolder.tv_score.setText(StringUtils.isEmpty(kpi.getAvg3Score()) ? "0" : kpi.getAvg3Score());
            // GONE rather than INVISIBLE, so the background image takes no space for entries whose
            // isLoaded is false.
            viewHolder.iv_bg.setVisibility(kpi.isLoaded() ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().loadImage(viewHolder.iv_header, kpi.getHeadImg());
        } else if (holder instanceof TitleViewHolder) {
            // Title entries sit in the same list as hosts, marked only by the uids checked below,
            // so the same p - 1 index applies.
            UserProfile kpi = kpiList.get(position - 1);
            if (null == kpi) {
                return;
            }

            TitleViewHolder viewHolder = (TitleViewHolder) holder;

            if ("-1".equals(kpi.getUid())) {
                viewHolder.tv_title.setText(R.string.priority_list);
                Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_priority_list);
                // setCompoundDrawables draws with the drawable's current bounds, which start empty
                // on a newly fetched drawable, so they are set to its intrinsic size first or the
                // icon would not show.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                viewHolder.tv_title.setCompoundDrawables(drawable, null, null, null);
            } else if ("-2".equals(kpi.getUid())) {
                viewHolder.tv_title.setText(R.string.normal_list);
                Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_normal_list);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                viewHolder.tv_title.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

            // The header needs the host's own UserStats; if none is available the holder is left
            // as it was.
            UserStats normalRank = LogicHostRankInfoMgr.getSingleton().getNormalRank();
            if (null == normalRank) {
                return;
            }
            // listType "1" highlights the normal list: the priority card is greyed out with the
            // not-priority text and no check mark. The normal card gets its drawable background,
            // the gift and renew counts in its description, the check mark and the visible rank
            // number.
            if ("1".equals(normalRank.listType)) {
                viewHolder.tv_priority_title.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_3));
                viewHolder.tv_priority_desc.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_4));
                viewHolder.layout_priority.setBackgroundColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.bg_color_5));
                viewHolder.tv_priority_desc.setText(R.string.not_priority_list);
                viewHolder.iv_priority_select.setVisibility(View.GONE);

                viewHolder.tv_normal_title.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_1));
                viewHolder.tv_normal_desc.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_1));
                viewHolder.layout_normal.setBackgroundResource(R.drawable.normal_bg);
                // rank_list_desc is formatted with giftCnt first and renewCnt second, so its
                // placeholders must follow that order.
                viewHolder.tv_normal_desc.setText(String.format(MeowApp.getAppContext().getString(R.string.rank_list_desc), normalRank.giftCnt, normalRank.renewCnt));
                viewHolder.iv_normal_select.setVisibility(View.VISIBLE);
                viewHolder.tv_rank_number.setVisibility(View.VISIBLE);
                viewHolder.tv_rank_number.setText(normalRank.rank);
                viewHolder.tv_renew_count.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_8));
                viewHolder.tv_gift_count.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_8));
            } else if ("2".equals(normalRank.listType)) {
                viewHolder.tv_priority_title.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_0));
                viewHolder.tv_priority_desc.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_0));
                viewHolder.layout_priority.setBackgroundResource(R.drawable.priority_bg);
                viewHolder.tv_priority_desc.setText(String.format(MeowApp.getAppContext().getString(R.string.rank_list_desc), normalRank.giftCnt, normalRank.renewCnt));
                viewHolder.iv_priority_select.setVisibility(View.VISIBLE);

                viewHolder.tv_normal_title.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_3));
                viewHolder.tv_normal_desc.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_4));
                viewHolder.layout_normal.setBackgroundColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.bg_color_5));
                viewHolder.tv_normal_desc.setText(R.string.not_normal_list);
                viewHolder.iv_normal_select.setVisibility(View.GONE);
                viewHolder.tv_rank_number.setVisibility(View.GONE);
                viewHolder.tv_renew_count.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_2));
                viewHolder.tv_gift_count.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_2));
            }

            // These statistics are set whatever the listType; the rate has a percent sign
            // appended, so a rate of 95 shows as "95%".
            viewHolder.tv_diamond.setText(normalRank.avg3Score);
            viewHolder.tv_answer_count.setText(normalRank.answerCnt);
            viewHolder.tv_rate_count.setText(normalRank.rate + "%");
            viewHolder.tv_renew_count.setText(normalRank.renewCnt);
            viewHolder.tv_gift_count.setText(normalRank.giftCnt);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so the header type never depends on the list.
        if (0 == position) {
            return 0;
        }

        List<UserProfile> kpiList = LogicHostRankInfoMgr.getSingleton().getRankList();
        if (null != kpiList && kpiList.size() > 0) {
            // Indexing with position - 1 relies on position being below getItemCount, which is the
            // list size plus one, so the list must not shrink without the adapter being told.
            UserProfile kpi = kpiList.get(position - 1);
            // entries with uid "-1" / "-2" are section titles
            if ("-1".equals(kpi.getUid()) || "-2".equals(kpi.getUid())) {
                return 1;
            }
        }

        // A null or empty list also falls through here, so every position after the header gets
        // the ranked row type.
        return 2;
    }

    /**
     * Holder for one ranked host row. ButterKnife.bind fills the fields through the matching
     * _ViewBinding class, which assigns them directly, so they must not be private.
     */
    static class KPIViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_bg;
        ImageView iv_header;
        TextView tv_score;
        TextView tv_name;
        TextView tv_desc;

        KPIViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a section heading row, used for the entries whose uid is "-1" or "-2".
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the header row with the priority and normal list cards and the host's own counts;
     * onBindViewHolder restyles the two cards according to normalRank.listType.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Card backgrounds switch between a plain colour and a drawable depending on which list is
         * active.
         */
        RCRelativeLayout layout_priority;
        RCRelativeLayout layout_normal;
        //优先榜标题
        TextView tv_priority_title;
        //普通榜标题
        TextView tv_normal_title;
        TextView tv_priority_desc;
        TextView tv_normal_desc;

        //优先榜状态
        ImageView iv_priority_select;
        //普通榜状态
        ImageView iv_normal_select;
        //排名名次
        TextView tv_rank_number;
        //接听数量
        TextView tv_call_count;
        TextView tv_answer_count;
        //好评率
        TextView tv_rate_count;
        //续单数量
        TextView tv_renew_count;
        //礼物数量
        TextView tv_gift_count;
        /**
         * Shows normalRank.avg3Score when the header is bound.
         */
        TextView tv_diamond;

        /**
         * Binding in the constructor means the views are looked up once when the holder is
         * created, not on every onBindViewHolder.
         */
        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
