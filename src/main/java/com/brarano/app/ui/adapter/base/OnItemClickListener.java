package com.brarano.app.ui.adapter.base;

/**
 * Told which row of a BaseRecyclerAdapter list was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
