/*
 * Shows the call history list chosen by historyType, reading the rows from LogicVGHistoryMgr
 * afresh on every count and bind. Each row shows avatar, name, VIP mark, call id, level tag,
 * online state, source, and either a missed or busy mark or the call's date and time.
 * setFilterType switches between normal mode, where a tap opens a chat with the caller, and
 * choosing mode, where a tap adds or drops the row in records and posts that list on EventBus. A
 * long press posts a CallHistoryEvent("delete"); setHistoryType must be called before the list is
 * shown, since it does not refresh rows itself.
 */
package com.brarano.app.ui.adapter;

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
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.LogicUserStateMgr;
import com.brarano.app.logic.videogame.LogicVGHistoryMgr;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.event.CallHistoryEvent;
import com.brarano.app.ui.widget.CCCircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are read from LogicVGHistoryMgr for historyType; the records field holds the rows chosen
 * while deleting (a long press starts it), handed out by getRecords and cleared by setFilterType.
 */
public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.UserLevelViewHolder> {
    /**
     * Holds only the chosen rows, not the displayed ones; the same list object is returned by
     * getRecords and posted on EventBus, so receivers see later changes.
     */
    private List<CallRecord> records = new ArrayList<>();
    /**
     * Stays 0 until setHistoryType is called, and is passed to getHistory on every count and bind.
     */
    private int historyType;
    /**
     * Starts null, which counts as normal mode; any other non-empty value except "normal" turns on
     * choosing.
     */
    private String filterType;

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        TextView tv_level;
        TextView tvName;
        TextView tvFrom;
        ImageView iv_vip;
        TextView tv_call_id;
        CCCircleImageView ivHeader;
        ImageView iv_status_icon;
        TextView tvDesc;
        ImageView ivOnlineStatus;
        TextView tv_accept;
        TextView tv_gift;

        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    @Override
    public void onBindViewHolder(UserLevelViewHolder viewHolder, final int position) {

        // This local list shadows the records field: it is the full history, not the chosen rows.
        List<CallRecord> records = LogicVGHistoryMgr.getSingleton().getHistory(historyType);
        // Out-of-range positions, a null list or a null record return early, leaving the recycled
        // row with its old contents.
        if (position < 0 || records == null || position >= records.size()) {
            return;
        }
        final CallRecord info = records.get(position);
        if (info == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(viewHolder.ivHeader, info.headUrl);
        viewHolder.tvName.setText(info.nickName);
        viewHolder.iv_vip.setVisibility(info.isVip() ? View.VISIBLE : View.GONE);
        viewHolder.tv_call_id.setText(String.format(MeowApp.getInstance().getString(R.string.history_call_id), info.gid));
        viewHolder.tv_gift.setText(info.giftCnt);
        viewHolder.tv_accept.setText(info.renewCnt);
        // -1 doubles as the parse-failure marker, so a lvId of "-1" takes the else branch and
        // shows "T.X" just as a non-numeric value does.
        int state = -1;
        try {
            state = Integer.parseInt(info.lvId);
        } catch (NumberFormatException e) {
            // a non-numeric level keeps -1 and is shown as "T.X"
        }
        // Only 0, 1 and 2 have a case, e.g. "1" shows "T.1"; any other number is shown as "T.X".
        if (state != -1) {
            // Colors follow the level: 0 uses font_color_3, 1 font_color_6, 2 font_color_7, and
            // any other number font_color_8.
            switch (state) {
                case 0:
                    viewHolder.tv_level.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_3));
                    viewHolder.tv_level.setText("T." + info.lvId);
                    break;
                case 1:
                    viewHolder.tv_level.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_6));
                    viewHolder.tv_level.setText("T." + info.lvId);
                    break;
                case 2:
                    viewHolder.tv_level.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_7));
                    viewHolder.tv_level.setText("T." + info.lvId);
                    break;
                default:
                    viewHolder.tv_level.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_8));
                    viewHolder.tv_level.setText("T.X");
                    break;
            }
        } else {
            viewHolder.tv_level.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_8));
            viewHolder.tv_level.setText("T.X");
        }
        // 1 shows the online icon, 3 busy, 4 unavailable; 2 and any other value hide it.
        int onlineState = LogicUserStateMgr.getSingleton().getState(info.uid);
        if (onlineState == 1) {
            viewHolder.ivOnlineStatus.setVisibility(View.VISIBLE);
            viewHolder.ivOnlineStatus.setImageResource(R.drawable.status_online_normal);
        } else if (onlineState == 2) {
            viewHolder.ivOnlineStatus.setVisibility(View.GONE);
        } else if (onlineState == 3) {
            viewHolder.ivOnlineStatus.setVisibility(View.VISIBLE);
            viewHolder.ivOnlineStatus.setImageResource(R.drawable.status_busy_normal);
        } else if (onlineState == 4) {
            viewHolder.ivOnlineStatus.setVisibility(View.GONE);
            viewHolder.ivOnlineStatus.setVisibility(View.VISIBLE);
            viewHolder.ivOnlineStatus.setImageResource(R.drawable.status_unavailable_normal);
        } else {
            viewHolder.ivOnlineStatus.setVisibility(View.GONE);
        }
        viewHolder.tvFrom.setText(info.getSourceText());
        // endType "3" marks a missed call and "119" a busy one; both show an icon and a fixed text
        // in font_color_8.
        if ("3".equals(info.endType)) {
            viewHolder.iv_status_icon.setVisibility(View.VISIBLE);
            viewHolder.iv_status_icon.setImageResource(R.drawable.ic_calllog_missed);
            viewHolder.tvDesc.setTextColor(ContextCompat.getColor(MeowApp.getInstance(), R.color.font_color_8));
            viewHolder.tvDesc.setText(R.string.missed);
        } else if ("119".equals(info.endType)) {
            viewHolder.iv_status_icon.setVisibility(View.VISIBLE);
            viewHolder.iv_status_icon.setImageResource(R.drawable.ic_calllog_busy);
            viewHolder.tvDesc.setTextColor(ContextCompat.getColor(MeowApp.getInstance(), R.color.font_color_8));
            viewHolder.tvDesc.setText(R.string.status_busy);
        } else {
            // Any other end type shows the call's date and time taken from playTime.
            String date = DateUtils.formatCallDate(info.playTime);
            String time = DateUtils.formatCallTime(info.playTime);
            viewHolder.tvDesc.setText(ResourceUtils.getFormattedString(R.string.call_log_time, date, time));
            viewHolder.tvDesc.setTextColor(ContextCompat.getColor(MeowApp.getInstance(), R.color.font_color_3));
            // INVISIBLE rather than GONE keeps the icon's space, so the text stays in the same
            // place in every row.
            viewHolder.iv_status_icon.setVisibility(View.INVISIBLE);
        }
        // Both listeners are replaced on every bind and capture info, so a recycled row acts on
        // the record it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While deleting, a tap chooses the row (or lets it go) and the list shows the delete button.
                if (!"normal".equals(filterType) && !StringUtils.isEmpty(filterType)) {
                    List<CallRecord> chosen = CallHistoryAdapter.this.records;
                    // remove returns false when the record is not chosen, and it is then added; a
                    // second tap on the same row therefore drops it again, matched by CallRecord's
                    // equals.
                    if (!chosen.remove(info)) {
                        chosen.add(info);
                    }
                    // Subscribers receive the chosen-rows list itself, not a copy.
                    EventBus.getDefault().post(chosen);
                    return;
                }
                // In normal mode a tap opens a chat with the caller's uid.
                PageNavigator.openChatWithUser(info.uid);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press only announces the delete request; choosing mode begins when
                // setFilterType is later given a value other than "normal".
                EventBus.getDefault().post(new CallHistoryEvent("delete"));
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    /**
     * Returns the live list of chosen rows, which the adapter keeps changing as rows are tapped.
     */
    public List<CallRecord> getRecords() {
        return records;
    }

    /**
     * Does not refresh the list; rows change on the next setFilterType call or another notify from
     * the caller.
     */
    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    @Override
    public CallHistoryAdapter.UserLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the item layout keep its own size
        // params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_history, parent, false);
        return new UserLevelViewHolder(v);
    }

    @Override
    public int getItemCount() {
        List<CallRecord> records = LogicVGHistoryMgr.getSingleton().getHistory(historyType);
        // Counts 0 when CollectionUtils.isEmpty reports the history empty, so getHistory may
        // return null.
        return CollectionUtils.isEmpty(records) ? 0 : records.size();
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
        // Going back to normal mode, whether by "normal" or by an empty value, drops every chosen
        // row.
        if ("normal".equals(this.filterType) || StringUtils.isEmpty(this.filterType)) {
            if (this.records != null) {
                this.records.clear();
            }
        }
        // Every call redraws all rows, so the current filterType applies at once.
        notifyDataSetChanged();
    }

}
