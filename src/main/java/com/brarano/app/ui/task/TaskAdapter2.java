/*
 * Recycler adapter that lays out GiftInfo task rows with item_dialog_task and builds a
 * TaskDialogHolder for each row, passing along one shared done-badge flag.
 */
package com.brarano.app.ui.task;

import android.view.View;

import com.halolo.me.R;
import com.brarano.app.logic.request.GiftInfo;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;

public class TaskAdapter2 extends BaseRecyclerAdapter<GiftInfo, TaskDialogHolder> {

    private boolean doneVisible = false;

    public boolean getDoneVisible() {
        return doneVisible;
    }

    public void setDoneVisible(boolean doneVisible) {
        this.doneVisible = doneVisible;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_dialog_task;
    }

    @Override
    protected TaskDialogHolder createViewHolder(View itemView, int viewType) {
        // The flag is copied into the holder at creation, so set it before the adapter is
        // attached; holders built earlier keep the old value.
        return new TaskDialogHolder(itemView, getDoneVisible());
    }
}
