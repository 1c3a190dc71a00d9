package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One page of the emoji panel's grid. A page has cellsPerPage cells: the emoji of this page in
 * order, empty cells after the last emoji, and a delete key in the last cell. getEmoji tells a
 * cell apart: the emoji, "" for an empty cell, null for the delete key.
 */
public class EmojiGridAdapter extends BaseAdapter {

    private static final String DELETE_KEY = "\u232B";

    private final Context context;
    private final List<String> emojis;
    private final int page;
    private final int cellsPerPage;

    /**
     * @param cellsPerPage cells on one page, the delete key included (emoji per page + 1)
     * @param pageCount    number of pages of the panel
     */
    public EmojiGridAdapter(Context context, List<String> emojis, int page, int cellsPerPage, int pageCount) {
        this.context = context;
        this.emojis = emojis;
        this.page = page;
        this.cellsPerPage = Math.max(1, cellsPerPage);
    }

    public String getEmoji(int position) {
        if (position == cellsPerPage - 1) {
            return null;
        }
        int index = page * (cellsPerPage - 1) + position;
        if (emojis == null || index < 0 || index >= emojis.size()) {
            return "";
        }
        return emojis.get(index);
    }

    @Override
    public int getCount() {
        return cellsPerPage;
    }

    @Override
    public Object getItem(int position) {
        return getEmoji(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (convertView == null) {
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(24);
            int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        String emoji = getEmoji(position);
        cell.setText(emoji == null ? DELETE_KEY : emoji);
        return cell;
    }
}
