/*
 * Shows daily history records as rows through BaseRecyclerAdapter, which asks this class for the
 * row layout and for a holder per view type. Every view type gets the same item_daily_history
 * layout and a DailyHistroyHolder. The holder's bind fills avatar, nickname, formatted start time,
 * diamond count, an optional type label and order status from a CallRecord. setShowType decides
 * whether the type label is filled or left blank.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.ui.widget.CCCircleImageView;

public class DailyHistroyAdpater extends BaseRecyclerAdapter<CallRecord, DailyHistroyAdpater.DailyHistroyHolder> {
    /**
     * Defaults to false, so the type column stays blank until setShowType(true) is called.
     */
    private boolean showType;

    @Override
    protected DailyHistroyHolder createViewHolder(View view, int viewType) {
        return new DailyHistroyHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_daily_history;
    }

    public class DailyHistroyHolder extends BaseViewHolder<CallRecord> {
        CCCircleImageView ivHeader;
        TextView tvName;
        TextView tvDate;
        TextView tvDiamond;
        TextView tvType;
        TextView tvCard;

        public DailyHistroyHolder(View itemView) {
            super(itemView);
        }

        /**
         * Maps the record type to a label: 2 and 3 share one label, 5, 6 and 7 share another, and
         * any value without a case, such as 9 or 10, gives an empty string.
         */
        public String getTypeLabel(int videoGameType) {
            String typeLabel;
            switch (videoGameType) {
                case 0:
                    typeLabel = ResourceUtils.getString(R.string.reward);
                    break;
                case 1:
                    typeLabel = ResourceUtils.getString(R.string.add_tag_money_fc);
                    break;
                case 2:
                case 3:
                    typeLabel = ResourceUtils.getString(R.string.add_tag_money_tizzcf);
                    break;
                case 4:
                    typeLabel = ResourceUtils.getString(R.string.add_tag_money_wjtcf);
                    break;
                case 5:
                case 6:
                case 7:
                    typeLabel = ResourceUtils.getString(R.string.add_tag_money_rwjl);
                    break;
                case 8:
                    typeLabel = ResourceUtils.getString(R.string.withdraw);
                    break;
                case 11:
                    typeLabel = ResourceUtils.getString(R.string.private_video);
                    break;
                default:
                    typeLabel = "";
                    break;
            }
            return typeLabel;
        }

        @Override
        public void bind(CallRecord obj, int pos) {
            String headUrl = null;
            String nickname = "";
            String date = "";
            int diamond = 0;
            String price = "";
            String type = "";
            String card = "";
            // A null record shows blank text, a diamond count of 0 and the placeholder avatar,
            // since every field keeps its default.
            if (obj != null) {
                headUrl = obj.headUrl;
                nickname = obj.nickName;
                // A null nickname is replaced by an empty string before it reaches the view.
                if (nickname == null) {
                    nickname = "";
                }

                date = obj.startTime;
                // Only a non-null start time is formatted with the given pattern; a null one shows
                // blank.
                if (date != null) {
                    date = DateUtils.formatDateString(date, "yyyy-MM-dd HH:mm:ss");
                } else {
                    date = "";
                }

                card = obj.orderStatus;

                // The label is looked up only when showType is set, so hidden types cost no
                // resource lookup.
                if (showType) {
                    type = getTypeLabel(obj.type);
                } else {
                    type = "";
                }

                diamond = obj.diamond;
                price += obj.price;
            }
            // A null or failing headUrl leaves the ic_default_avatar placeholder in the header.
            ImageLoader.getInstance().displayImageWithPlaceholder((View) ivHeader, headUrl, R.drawable.ic_default_avatar);
            tvName.setText(nickname);
            tvDate.setText(date);
            // The count is turned into a string first because setText with an int would treat it
            // as a string resource id.
            tvDiamond.setText("" + diamond);
            tvType.setText(type);
            tvCard.setText(card);
        }
    }

    /**
     * Does not refresh rows; only rows bound after the call pick up the new setting.
     */
    public void setShowType(boolean showType) {
        this.showType = showType;
    }
}
