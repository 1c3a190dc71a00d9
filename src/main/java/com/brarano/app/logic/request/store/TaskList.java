/*
 * Serves only as a container for the task-list types. TaskListResponse is the parsed reply, and
 * its data field receives an array of TaskItem objects. Each TaskItem holds one task's display and
 * state values. The outer class has no state of its own.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.Attachment.TaskButton;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class TaskList {

    /**
     * Static, so it can be created and parsed without a TaskList instance; data stays null until
     * it is set or parsed.
     */
    public static class TaskListResponse extends BaseResponse {
        private static final long serialVersionUID = 8693365243869840586L;

        private TaskItem[] data;

        /**
         * Returns the array itself, so element changes made through it are seen by this response.
         */
        public TaskItem[] getData() {
            return data;
        }

        public void setData(TaskItem[] data) {
            this.data = data;
        }
    }

    /**
     * Not static: code that creates one directly needs an enclosing TaskList, as in new
     * TaskList().new TaskItem().
     */
    public class TaskItem implements Serializable {

        private static final long serialVersionUID = -8200730769890733631L;

        private TaskButton button;

        /**
         * diamond, status and type are boxed Integers that stay null when absent, so unboxing them
         * without a null check throws NullPointerException.
         */
        private Integer diamond;

        private String progress;

        private Integer status;

        private String subTitle;

        private String taskId;

        private String title;

        private Integer type;

        public TaskButton getButton() {
            return button;
        }

        public Integer getDiamond() {
            return diamond;
        }

        public String getProgress() {
            return progress;
        }

        public Integer getStatus() {
            return status;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public void setButton(TaskButton button) {
            this.button = button;
        }

        public void setDiamond(Integer diamond) {
            this.diamond = diamond;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
