/*
 * Dialog fragment that lists the current tasks from LogicVGTask in a RecyclerView and keeps that
 * list fresh. It registers with the default EventBus on creation. Once the view is inflated and
 * bound, setupList builds a TaskAdapter2, attaches it and loads the task list. Each task-completed
 * event reloads the same list on the main thread. showDialog and onDismiss flip the showing flag
 * and report each change to an optional VisibilityListener.
 */
package com.brarano.app.ui.task;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.logic.request.GiftInfo;
import com.brarano.app.logic.videogame.LogicVGTask;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.ui.adapter.base.OnItemClickListener;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.rclayout.RCImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskDialog extends AppCompatDialogFragment {

    RecyclerView rlTask;

    RCImageView ivTop;

    ImageView ivClose;

    private TaskAdapter2 taskAdapter;

    /**
     * Set true by showDialog and false by onDismiss; it tracks those calls, not whether the window
     * is on screen yet, since show commits its fragment transaction asynchronously.
     */
    private boolean showing = false;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean showing);
    }

    /**
     * Optional; it receives true from showDialog and false from onDismiss.
     */
    private VisibilityListener dismissListener;

    public TaskDialog() {
    }

    public static TaskDialog newInstance() {
        TaskDialog taskDialog = new TaskDialog();
        return taskDialog;
    }

    private void setupList() {
        taskAdapter = new TaskAdapter2();
        // The done badge appears only while the video game manager reports a call in progress; it
        // must be set before setAdapter so the first holders pick it up.
        taskAdapter.setDoneVisible(LogicVideoGameMgr.getSingleton().isInCall());
        taskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getContext());
        rlTask.setLayoutManager(manager);
        // The decoration reads this adapter's item count to find the last row, so it must get the
        // same adapter the list uses.
        rlTask.addItemDecoration(new TaskItemDecoration(taskAdapter));
        rlTask.setAdapter(taskAdapter);
        taskAdapter.setData(loadTasks());
    }

    public void setDismissListener(VisibilityListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so task-completed events arrive for the
        // whole fragment lifetime, even before the view exists.
        EventBus.getDefault().register(this);
        setStyle(STYLE_NO_TITLE, R.style.TaskDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tast, container, false);
        // Binding must come before setupList, which uses rlTask.
        ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
        if (this.dismissListener != null) {
            this.dismissListener.onVisibilityChanged(this.showing);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGTaskCompledEvent(LogicVGTask.VGTaskCompledEvent event) {
        // The adapter stays null until onCreateView has run, and events can arrive as soon as
        // onCreate registers.
        if (taskAdapter != null) {
            taskAdapter.setData(loadTasks());
        }
    }

    public void onViewClicked() {
        dismiss();
    }

    public boolean isShowing() {
        return showing;
    }

    public void showDialog(FragmentManager manager) {
        super.show(manager, "task_dialog");
        showing = true;
        if (this.dismissListener != null) {
            this.dismissListener.onVisibilityChanged(this.showing);
        }
    }

    private List loadTasks() {
        List<GiftInfo> taskInfos = LogicVGTask.getInstance().getTaskList();
        return taskInfos;
    }

}
