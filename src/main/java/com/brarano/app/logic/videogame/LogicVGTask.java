/*
 * Manages tasks: a task list with rewards (reply 221 to a GroupRequest) and the current task's
 * timing (reply 222 to a PlainGetRequest). Replies go from the async thread to the main thread,
 * where they are stored and a VGTaskMgrEvent is posted. Timing is parsed into elapsed and total
 * counts. A countdown, started and stopped by LogicVGRoomMgr.setState, adds one to elapsed on each
 * tick and asks for task info again once the total is reached. completeTask marks tasks done and
 * adds up their rewards.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.GiftInfo;
import com.brarano.app.logic.request.GiftListResponse;
import com.brarano.app.logic.request.GroupRequest;
import com.brarano.app.logic.request.PlainGetRequest;
import com.brarano.app.logic.request.TaskInfo;
import com.brarano.app.logic.request.TaskResponse;
import com.brarano.app.logic.videogame.countdown.Countdown;
import com.brarano.app.logic.videogame.countdown.HandlerCountdown;
import com.brarano.app.logic.videogame.countdown.TickListener;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

//任务的管理类
public class LogicVGTask extends BaseLogicMgr {
    /**
     * Built eagerly; every caller shares this one instance.
     */
    private static LogicVGTask instance = new LogicVGTask();
    /**
     * Replaced only by a reply 221 with non-null data; completeTask changes its items in place.
     */
    private List<GiftInfo> taskList;
    private TaskInfo taskInfo;
    private Countdown timer;
    /**
     * totalTime and elapsedTime are read and written under this object's lock, because the tick
     * callback changes elapsedTime from the countdown.
     */
    private int totalTime;
    /**
     * Starts at the server's nowtime and goes up by one per tick.
     */
    private int elapsedTime;//一种向上的计数方式

    /**
     * Compared with taskInfo.taskstatus; the timer runs only for STATUS_STARTED.
     */
    public static int STATUS_WAITING = 0;
    public static int STATUS_STARTED = 1;
    public static int STATUS_FINISHED = 2;
    public static int STATUS_FAILED = 3;

    /**
     * Sum of diamond plus bonus for tasks completed through completeTask since the last
     * resetReward.
     */
    private int rewardTotal = 0;


    private LogicVGTask() {
    }

    public static LogicVGTask getInstance() {
        return instance;
    }

    public static class VGTaskMgrEvent extends EventBase {
    }

    public static class VGTaskTimerEvent extends EventBase {
    }

    public static class VGTaskCompledEvent extends EventBase {
        public String taskId;
        public int reward;
    }

    public static class VGTaskTipEvent extends EventBase {
        public String text;

        public VGTaskTipEvent(String text) {
            this.text = text;
        }
    }


    public List<GiftInfo> getTaskList() {
        return taskList;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    /**
     * A value that fails to parse is skipped silently; if nowtime parses and totletime does not,
     * only elapsedTime changes. While in a room the countdown is rebuilt so it uses the new
     * values.
     */
    private void parseTaskTime() {
        if (taskInfo != null) {
            try {
                synchronized (this) {
                    elapsedTime = Integer.parseInt(taskInfo.nowtime);
                    totalTime = Integer.parseInt(taskInfo.totletime);
                }
                if (LogicVGRoomMgr.getInstance().isInRoom()) {
                    stopTimer();
                    startTimer();
                }
            } catch (Exception e) {
            }

        }
    }

    public int getRewardTotal() {
        return rewardTotal;
    }

    public void requestTaskList() {
        GroupRequest request = new GroupRequest();
        String gid = LogicVGRoomMgr.getInstance().getGid();

        // With no room, an empty gid is sent.
        if (gid != null) {
            request.setGid(gid);
        } else {
            request.setGid("");
        }

        RequestManager.getInstance().request(request, this);
    }

    /**
     * Capped at the total: elapsed 130 with total 120 gives 120.
     */
    public synchronized int getProgress() {
        if (elapsedTime > getTotalTime()) return totalTime;
        return elapsedTime;
    }

    public void requestTaskInfo() {
        PlainGetRequest req = new PlainGetRequest();
        RequestManager.getInstance().request(req, this);
    }

    public synchronized int getTotalTime() {
        return totalTime;
    }

    public void resetReward() {
        rewardTotal = 0;
    }

    /**
     * Does nothing if the total is 0 or less, progress has reached the total, or the task is not
     * started. An existing countdown is reused, and setElapsed resumes it from the current
     * progress: total 300 with elapsed 100 starts at 100.
     */
    public void startTimer() {

        if (getTotalTime() <= 0) {
            return;
        }
        if (getProgress() < getTotalTime()) {
            if (taskInfo == null || taskInfo.taskstatus != STATUS_STARTED) {
                return;
            }

            if (timer == null) {
                timer = new HandlerCountdown(getAsyncHandle(), true, getTotalTime(), new TickListener() {
                    @Override
                    public void onTick(int time) {
                        boolean reached;
                        synchronized (LogicVGTask.this) {
                            elapsedTime++;
                            reached = elapsedTime >= getTotalTime();
                        }
                        VGTaskTimerEvent event = new VGTaskTimerEvent();
                        EventBus.getDefault().post(event);
                        // Once reached, task info is asked for again; its reply 222 parses the
                        // times and restarts the countdown while in a room.
                        if (reached) {
                            requestTaskInfo();
                        }

                    }
                });
            }
            timer.setElapsed(getProgress());
            timer.start();
        }
    }

    /**
     * Dropping the countdown makes the next startTimer build a new one with the current total.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

    @Override
    public void onAsynThread(Message msg) {
        // Messages are handled on the main thread.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        // Uses the bundle keys "result", "req" and "resp"; an event with the message id and result
        // is posted for any message that has data, including ids not handled below.
        if (msg != null && msg.getData() != null) {
            VGTaskMgrEvent event = new VGTaskMgrEvent();
            Bundle bundle = msg.getData();
            event.setResult(bundle.getInt("result"));
            event.setCommandId(msg.what);
            switch (msg.what) {
                case 221: {
                    GroupRequest request = (GroupRequest) bundle.getSerializable("req");
                    GiftListResponse response = (GiftListResponse) bundle.getSerializable("resp");
                    // A missing request or response is reported as result 1; null data keeps the
                    // earlier list.
                    if (request == null || response == null) {
                        event.setResult(1);
                    } else {
                        if (response.getData() != null) {
                            taskList = response.getData();
                        }
                    }
                    break;
                }

                case 222: {
                    PlainGetRequest request = (PlainGetRequest) bundle.getSerializable("req");
                    TaskResponse response = (TaskResponse) bundle.getSerializable("resp");
                    if (request == null || response == null) {
                        event.setResult(1);
                    } else {
                        if (response.getData() != null) {
                            taskInfo = response.getData();
                            parseTaskTime();

                        }
                    }

                    break;
                }
            }
            EventBus.getDefault().post(event);
        }
    }

    /**
     * The returned list is new on each call, but its items are the same objects as in taskList.
     */
    public List<GiftInfo> getCompletedTasks() {
        // Collects tasks whose status is "1". Returns an empty list, never null.
        List<GiftInfo> completedTasks = new ArrayList<GiftInfo>();
        if (taskList != null) {
            for (GiftInfo task : taskList) {
                if ("1".equals(task.status)) {
                    completedTasks.add(task);
                }
            }
        }
        return completedTasks;
    }

    /**
     * Only a task not yet at "1" adds its reward and posts an event, so repeated calls count once.
     * For diamond 10 and bonus 5, rewardTotal grows by 15 and the event carries 15. Every item
     * with the id is checked, so duplicate ids each count.
     */
    public void completeTask(String taskId) {
        if (StringUtils.isEmpty(taskId)) {
            return;
        }
        if (taskList != null) {
            for (int i = 0; i < taskList.size(); i++) {
                GiftInfo task = taskList.get(i);
                if (taskId.equals(task.id)) {
                    if (!"1".equals(task.status)) {
                        task.status = "1";
                        rewardTotal += task.diamond + task.bonus;
                        VGTaskCompledEvent event = new VGTaskCompledEvent();
                        event.taskId = taskId;
                        event.reward = task.diamond + task.bonus;
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }
    }

    /**
     * Null or empty text posts nothing.
     */
    public void showTip(String text) {
        if (!TextUtils.isEmpty(text)) {
            EventBus.getDefault().post(new VGTaskTipEvent(text));
        }

    }
}
