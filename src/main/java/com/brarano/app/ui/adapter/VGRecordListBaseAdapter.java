/*
 * Base adapter for lists of transaction records, where subclasses supply the data and the wording.
 * The list is never stored here: getItemCount, each bind and each click call getRecords afresh.
 * Rows show an optional date separator, the amount, the subclass's formatTitle text and the start
 * time. A click hands the record's hId to onRecordClick.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.model.TransactionRecord;

import java.util.List;

public abstract class VGRecordListBaseAdapter extends RecyclerView.Adapter<VGRecordListBaseAdapter.UserLevelViewHolder> {
    
    @Override
    public UserLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_list,
                parent, false);
        return new UserLevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserLevelViewHolder holder, final int position) {
        final List<TransactionRecord> records = getRecords();
        // Guards a bind against a position outside the current list, such as when getRecords has
        // shrunk since the count was taken.
        if (position < 0 || records == null || position >= records.size()){
            return;
        }
        TransactionRecord record = records.get(position);
        if (record == null) {
            return;
        }
        // A non-blank cachedTitle starts a new date group above this row. Otherwise the separator
        // is hidden, so a recycled row does not keep an old header.
        if (!StringUtils.isBlank(record.cachedTitle)) {
            holder.tvDateSeparator.setVisibility(View.VISIBLE);
            holder.tvDateSeparator.setText(record.cachedTitle);
        } else {
            holder.tvDateSeparator.setVisibility(View.GONE);
        }
        holder.tvNum.setText(record.offset);
        holder.tvTitle.setText(formatTitle(record));
        holder.tvDate.setText(DateUtils.formatDate(record.startTime, "MM-dd HH:mm:ss"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is looked up again at click time from the current list.
                final int adapterPosition = holder.getAdapterPosition();
                final List<TransactionRecord> currentRecords = getRecords();
                // NO_POSITION means the holder is no longer tied to an adapter item; the size
                // check covers a list that shrank after binding.
                if (adapterPosition == RecyclerView.NO_POSITION || currentRecords == null
                        || adapterPosition >= currentRecords.size()) {
                    return;
                }
                TransactionRecord record = currentRecords.get(adapterPosition);
                onRecordClick(record.hId);
            }
        });
    }

    
    protected abstract String formatTitle(TransactionRecord record);
    
    protected abstract void onRecordClick(String hId);

    @Override
    public int getItemCount() {
        List<TransactionRecord> records = getRecords();
        return records == null ? 0 : records.size();
    }
    
    /**
     * Called on every count, bind and click, so it should return the list currently shown; null
     * yields no rows.
     */
    protected abstract List<TransactionRecord> getRecords();

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvNum;
        TextView tvDate;
        TextView tvDateSeparator;

        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
