package com.brarano.app.ui.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder of a BaseRecyclerAdapter. Its view fields are filled by the holder's _ViewBinding
 * (ButterKnife) when it is made; bind shows one item in the row.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        if (itemView != null) {
            bindViews(itemView);
        }
    }

    /** Fills the holder's view fields from view (through its _ViewBinding). */
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public View getItemView() {
        return itemView;
    }

    /** Shows item (at position) in the row; rows that show nothing keep this empty default. */
    public void bind(T item, int position) {
    }
}
