/*
 * Attaches the four views of one task row (icon, name, diamond text and bonus marker) to a
 * TaskAdapter.TaskViewHolder, and detaches them in unbind.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class TaskAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.TaskViewHolder target;

  public TaskAdapter$TaskViewHolder_ViewBinding(TaskAdapter.TaskViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or belongs to another view class, and the error
    // names the field.
    target.iv_task_icon = Utils.findRequiredViewAsType(source, R.id.iv_task_icon, "field 'iv_task_icon'", ImageView.class);
    target.tv_task_name = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tv_task_name'", TextView.class);
    target.tv_task_diamond = Utils.findRequiredViewAsType(source, R.id.tv_task_diamond, "field 'tv_task_diamond'", TextView.class);
    target.task_bouns = Utils.findRequiredViewAsType(source, R.id.task_bouns, "field 'task_bouns'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskAdapter.TaskViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_task_icon = null;
    target.tv_task_name = null;
    target.tv_task_diamond = null;
    target.task_bouns = null;
  }
}
