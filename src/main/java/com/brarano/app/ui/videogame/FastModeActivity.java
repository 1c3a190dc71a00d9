/*
 * Runs the full-screen fast-mode video room. It registers itself with RoomManager as the overlay
 * that hosts video in flVideo, and with LogicVGRoomMgr as the delegate whose canJoin and setMode
 * calls toggle the rlNoface panel or leave the room. Room setup happens in onCreate when a room
 * already exists; otherwise it happens in onVGFastModeEvent after queryRoom. Task data lives in
 * the LogicVGTask singleton, and the activity redraws from the cached TaskInfo and task list when
 * task events or timer ticks arrive. updateTaskView must make llTask visible before updateProgress
 * runs, because updateProgress only touches a visible panel.
 */
package com.brarano.app.ui.videogame;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.request.DailyReward;
import com.brarano.app.logic.request.TaskInfo;
import com.brarano.app.logic.room2.RoomControl;
import com.brarano.app.logic.room2.RoomManager;
import com.brarano.app.logic.room2.RoomOverlay;
import com.brarano.app.logic.videogame.LogicVGRoomMgr;
import com.brarano.app.logic.videogame.LogicVGTask;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.task.TaskDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 极速模式房间，画面全屏
 */
public class FastModeActivity extends BaseActivity implements RoomOverlay, RoomControl {

    /**
     * These fields are package-private so FastModeActivity_ViewBinding can assign them when
     * ButterKnife.bind runs in onCreate. unbind sets them back to null, which is why
     * hideTaskIcon's listener checks ivTask first.
     */
    FrameLayout flVideo;
    RelativeLayout rlButtons;
    /**
     * rlNoface is shown by canJoin when the count is exactly 1, and hidden again by setMode with
     * any positive mode.
     */
    RelativeLayout rlNoface;
    TextView tvStart;
    TextView tvEnd;
    ProgressBar pbTask;
    TextView tvTaskTip;
    TextView tvTaskTitle;
    TextView tvRewards;
    TextView tv_wait;
    LinearLayout llTask;
    RelativeLayout rl_progress;
    ImageView ivTask;
    LinearLayout days_list;

    /**
     * This holds the last dialog created by showTaskDialog, so updateTaskIcon can hide ivTask
     * while it reports isShowing. It stays null until the dialog is first opened.
     */
    private TaskDialog taskDialog;

    /**
     * Nothing opens while the cached task list is null or empty. The listener calls updateTaskIcon
     * on every visibility change, so ivTask hides while the dialog shows and comes back after it
     * closes.
     */
    private void showTaskDialog() {
        if (LogicVGTask.getInstance().getTaskList() == null || LogicVGTask.getInstance().getTaskList().size() <= 0) {
            return;
        }

        taskDialog = TaskDialog.newInstance();
        taskDialog.setDismissListener(new TaskDialog.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                updateTaskIcon();
            }
        });
        taskDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * exitRoom runs before finish, so the room is left even though the screen closes. The
     * ivFullScreen click only calls finish and never reaches exitRoom.
     */
    private void leaveRoom() {
        LogicVGRoomMgr.getInstance().exitRoom();

        finish();
    }

    @Override
    public void clear() {

    }

    /**
     * Room video goes into flVideo. The top and side views below return null, so this bottom
     * container is the only one offered.
     */
    @Override
    public FrameLayout getBottomView() {
        return flVideo;
    }

    @Override
    public FrameLayout getTopView() {
        return null;
    }

    @Override
    public FrameLayout getSideView() {
        return null;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * The view change is posted with runOnUiThread, so it works whatever thread calls setMode. A
     * mode of 0 or below changes nothing.
     */
    @Override
    public void setMode(int mode) {
        if (mode > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rlNoface.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void showOverlay() {

    }

    @Override
    public void hideOverlay() {

    }

    /**
     * Returns true only when count exceeds 1, after queuing leaveRoom on the UI thread. For
     * example, count 2 leaves the room and returns true, while count 1 shows rlNoface and returns
     * false. Count 0 or below returns false and changes nothing.
     */
    @Override
    public boolean canJoin(final int count) {
        if (count > 1) {
            // 超过1人加入就退出极速房间
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    leaveRoom();
                }
            });
            return true;
        } else if (count == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rlNoface.setVisibility(View.VISIBLE);
                }
            });
        }

        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Without a room, only queryRoom is sent and the rest of the setup waits for
        // onVGFastModeEvent. With a room, the overlay is set before the delegate and the task list
        // is then requested.
        if (!LogicVGRoomMgr.getInstance().isInRoom()) {
            LogicVGRoomMgr.getInstance().queryRoom();
        } else {
            RoomManager.getInstance().setOverlay((RoomOverlay) this);
            LogicVGRoomMgr.getInstance().setDelegate(this);

            // 任务信息
            LogicVGTask.getInstance().requestTaskList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // LogicVGRoomMgr is handed a null delegate as the activity goes away. The overlay on
        // RoomManager is only reset in onVGFastModeEvent.
        LogicVGRoomMgr.getInstance().setDelegate(null);
    }

    /**
     * requestTaskInfo only starts a fetch. The two update calls redraw from whatever TaskInfo and
     * task list are cached at this moment, and later task events redraw them again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 任务信息
        LogicVGTask.getInstance().requestTaskInfo();
        // 刷新任务
        updateTaskView();
        updateTaskIcon();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Repeats onCreate's in-room setup whenever this event arrives while in a room, which covers
     * the case where onCreate only sent queryRoom. Outside a room, both the overlay and the
     * delegate are cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGFastModeEvent(LogicVGRoomMgr.VGFastModeEvent event) {
        if (LogicVGRoomMgr.getInstance().isInRoom()) {
            RoomManager.getInstance().setOverlay((RoomOverlay) this);
            LogicVGRoomMgr.getInstance().setDelegate(this);

            // 任务信息
            LogicVGTask.getInstance().requestTaskList();
        } else {
            RoomManager.getInstance().setOverlay((RoomOverlay) null);
            LogicVGRoomMgr.getInstance().setDelegate(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGTaskEvent(LogicVGTask.VGTaskMgrEvent event) {
        if (event != null) {
            // Command 221 redraws only the task icon and 222 only the task panel. Any other
            // command is ignored.
            switch (event.getCommandId()) {
                case 221:
                    updateTaskIcon();
                    break;

                case 222:
                    updateTaskView();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A completed task only triggers a fresh requestTaskInfo; no view is changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGTaskCompledEvent(LogicVGTask.VGTaskCompledEvent event) {
        if (event != null) {
            LogicVGTask.getInstance().requestTaskInfo();
        }
    }

    /**
     * Each tick redraws just the progress row from the cached TaskInfo's taskstatus, leaving the
     * title, rewards and day rows untouched. Ticks before any TaskInfo is cached do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGTaskTimerEvent(LogicVGTask.VGTaskTimerEvent event) {
        if (event != null) {
            TaskInfo taskInfo = LogicVGTask.getInstance().getTaskInfo();
            if (taskInfo != null) {
                updateProgress(taskInfo.taskstatus);
            }
        }
    }

    /**
     * All five bound click views land here. ivExit shows the rlButtons panel and a click on
     * rlButtons hides it again. ivClose leaves the room, while ivFullScreen only finishes the
     * activity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlButtons:
                rlButtons.setVisibility(View.GONE);
                break;
            case R.id.ivTask:
                showTaskDialog();
                break;
            case R.id.ivClose:
                leaveRoom();
                break;
            case R.id.ivFullScreen:
                finish();
                break;
            case R.id.ivExit:
                rlButtons.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one row per non-null DailyReward from the cached TaskInfo. removeAllViews comes first
     * so repeated updateTaskView calls don't stack rows. A null TaskInfo or days list returns
     * before clearing, so earlier rows stay.
     */
    private void fillDaysList() {
        TaskInfo taskInfo = LogicVGTask.getInstance().getTaskInfo();

        if (taskInfo == null || taskInfo.days == null) {
            return;
        }

        days_list.removeAllViews();
        for (int i = 0; i < taskInfo.days.size(); i++) {
            DailyReward day = taskInfo.days.get(i);
            if (day != null) {
                // The row is inflated without a parent, so the layout params set further down are
                // the only ones it gets.
                View view = LayoutInflater.from(this).inflate(R.layout.task_item_days_layout, null);
                ImageView iv_day = (ImageView) view.findViewById(R.id.iv_day);
                ImageView iv_status = (ImageView) view.findViewById(R.id.iv_status);
                TextView tv_diamond = (TextView) view.findViewById(R.id.tv_diamond);

                tv_diamond.setText(day.diamonds);
                int resId = 0;
                // Days 1 to 6 share one style and differ only in the day image. Day 7 gets its own
                // diamond icon, background, text color and bold text.
                switch (day.day) {
                    case 1:
                        resId = R.drawable.diamond_day;
                        iv_day.setImageResource(R.drawable.day_1);
                        view.setBackgroundResource(R.drawable.bg_day);
                        tv_diamond.setTextColor(ContextCompat.getColor(this, R.color.font_color_8));
                        tv_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;

                    case 2:
                        resId = R.drawable.diamond_day;
                        iv_day.setImageResource(R.drawable.day_2);
                        view.setBackgroundResource(R.drawable.bg_day);
                        tv_diamond.setTextColor(ContextCompat.getColor(this, R.color.font_color_8));
                        tv_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;

                    case 3:
                        resId = R.drawable.diamond_day;
                        iv_day.setImageResource(R.drawable.day_3);
                        view.setBackgroundResource(R.drawable.bg_day);
                        tv_diamond.setTextColor(ContextCompat.getColor(this, R.color.font_color_8));
                        tv_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;

                    case 4:
                        resId = R.drawable.diamond_day;
                        iv_day.setImageResource(R.drawable.day_4);
                        view.setBackgroundResource(R.drawable.bg_day);
                        tv_diamond.setTextColor(ContextCompat.getColor(this, R.color.font_color_8));
                        tv_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;

                    case 5:
                        resId = R.drawable.diamond_day;
                        iv_day.setImageResource(R.drawable.day_5);
                        view.setBackgroundResource(R.drawable.bg_day);
                        tv_diamond.setTextColor(ContextCompat.getColor(this, R.color.font_color_8));
                        tv_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;

                    case 6:
                        resId = R.drawable.diamond_day;
                        iv_day.setImageResource(R.drawable.day_6);
                        view.setBackgroundResource(R.drawable.bg_day);
                        tv_diamond.setTextColor(ContextCompat.getColor(this, R.color.font_color_8));
                        tv_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;

                    case 7:
                        resId = R.drawable.diamond_day7;
                        iv_day.setImageResource(R.drawable.day_7);
                        view.setBackgroundResource(R.drawable.bg_day7);
                        tv_diamond.setTextColor(ContextCompat.getColor(this, R.color.font_color_0));
                        tv_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;

                    default:
                        break;

                }
                // setCompoundDrawables draws nothing for a drawable without bounds (unlike the
                // WithIntrinsicBounds variant), so the bounds are set to the intrinsic size first.
                Drawable drawable = ContextCompat.getDrawable(this, resId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tv_diamond.setCompoundDrawables(null, null, drawable, null);

                // Only the waiting, started and finished statuses set an icon; any other value
                // keeps what the inflated layout shows.
                if (LogicVGTask.STATUS_WAITING == day.status) {
                    iv_status.setImageResource(R.drawable.task_status_undo);
                } else if (LogicVGTask.STATUS_STARTED == day.status) {
                    iv_status.setImageResource(R.drawable.task_status_doing);
                } else if (LogicVGTask.STATUS_FINISHED == day.status) {
                    iv_status.setImageResource(R.drawable.task_status_complet);
                }

                // Each row is 85dp high with weight 1 and a 0.5dp left margin. Only the last row
                // also gets a 0.5dp right margin, so every gap and both outer edges come out at
                // 0.5dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(85));
                params.weight = 1;
                params.leftMargin = DensityUtil.dpToPx(0.5f);
                if (i == (taskInfo.days.size() - 1)) {
                    params.rightMargin = DensityUtil.dpToPx(0.5f);
                }
                view.setLayoutParams(params);
                days_list.addView(view);
            }
        }
    }

    /**
     * 更新任务icon
     */
    private void updateTaskIcon() {
        // The icon is hidden while the task dialog is open or no tasks are cached, and shown
        // otherwise. Each call replays the slide animation even when visibility does not change.
        if (taskDialog != null && taskDialog.isShowing()) {
            hideTaskIcon();
        } else {
            if (LogicVGTask.getInstance().getTaskList() == null || LogicVGTask.getInstance().getTaskList().size() <= 0) {
                hideTaskIcon();
            } else {
                showTaskIcon();
            }
        }
    }

    /**
     * 更新任务视图
     */
    private void updateTaskView() {
        // The title joins the two times with a dash: starttime 20 and endtime 22 give "20-22/DAY".
        // A null TaskInfo hides the whole panel.
        TaskInfo taskInfo = LogicVGTask.getInstance().getTaskInfo();
        if (taskInfo == null) {
            llTask.setVisibility(View.GONE);
        } else {
            // llTask has to be visible before updateProgress runs, since updateProgress returns
            // early for a hidden panel.
            llTask.setVisibility(View.VISIBLE);
            tvTaskTitle.setText(taskInfo.starttime + "-" + taskInfo.endtime + "/DAY");
            tvTaskTip.setText(taskInfo.daysrange);
            tvRewards.setText(taskInfo.desc);
            updateProgress(taskInfo.taskstatus);
            fillDaysList();
        }
    }

    /**
     * 换算时间
     */
    private int toMinutes(int seconds) {
        // Converts to whole minutes with truncation: 150 seconds gives 2, and 0 or negative input
        // gives 0.
        if (seconds > 0) {
            return seconds / 60;
        }
        return 0;
    }

    /**
     * 更新任务进度
     */
    private void updateProgress(int taskStatus) {
        // 如果控件可见才需要更新
        if (llTask.getVisibility() == View.VISIBLE) {
            // Totals come from LogicVGTask's counters, not from taskStatus. tvEnd is set before
            // the status branches, so it updates even for a failed task.
            int total_time = LogicVGTask.getInstance().getTotalTime();
            int progress = LogicVGTask.getInstance().getProgress();

            tvEnd.setText(ResourceUtils.getString(R.string.time_format_min, toMinutes(total_time)));
            // Waiting, started and finished differ only in the bar drawable and the left label
            // (undone text, elapsed minutes, done text). A failed task swaps the progress row for
            // tv_wait, and an unknown status leaves every view as it was.
            if (LogicVGTask.STATUS_WAITING == taskStatus) { // 任务未开始
                tv_wait.setVisibility(View.GONE);
                rl_progress.setVisibility(View.VISIBLE);
                // The bar takes a percentage of the total: progress 900 against total_time 3600
                // gives 900 * 100 / 3600 = 25.
                pbTask.setProgress((int) (progress * 100f / total_time));
                pbTask.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.task_progress_bar_undo));
                tvStart.setText(R.string.undone);
                tvStart.setTextColor(ContextCompat.getColor(this, R.color.font_color_8));
            } else if (LogicVGTask.STATUS_STARTED == taskStatus) {
                tv_wait.setVisibility(View.GONE);
                rl_progress.setVisibility(View.VISIBLE);
                pbTask.setProgress((int) (progress * 100f / total_time));
                pbTask.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.task_progress_bar));
                tvStart.setText(ResourceUtils.getString(R.string.time_format_min, toMinutes(progress)));
                tvStart.setTextColor(ContextCompat.getColor(this, R.color.font_color_0));
            } else if (LogicVGTask.STATUS_FINISHED == taskStatus) {
                tv_wait.setVisibility(View.GONE);
                rl_progress.setVisibility(View.VISIBLE);
                pbTask.setProgress((int) (progress * 100f / total_time));
                pbTask.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.task_progress_bar_done));
                tvStart.setText(R.string.done);
                tvStart.setTextColor(ContextCompat.getColor(this, R.color.font_color_9));
            } else if (LogicVGTask.STATUS_FAILED == taskStatus) {
                tv_wait.setVisibility(View.VISIBLE);
                rl_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏任务Icon
     */
    private void hideTaskIcon() {
        // GONE is applied only when the slide-out ends, so the animation stays visible. The null
        // check covers ivTask having been cleared by unbind in the meantime.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivTask != null) {
                    ivTask.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        ivTask.startAnimation(animation);
    }

    /**
     * 显示任务Icon
     */
    private void showTaskIcon() {
        // The icon is made visible right away, so the slide-in plays on a shown view.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        ivTask.startAnimation(animation);
        ivTask.setVisibility(View.VISIBLE);
    }

}
