/*
 * Holds the reply to a task submission, carrying the diamonds credited for it.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class TaskSubmitResponse extends BaseResponse {

    private static final long serialVersionUID = -1398340136808849458L;

    /**
     * Diamonds credited for the submitted task.
     */
    private int diamond;

    /**
     * Returns 0 when the reply has no "diamond" key, since the field is a primitive.
     */
    public int getDiamond() {
        return diamond;
    }
}
