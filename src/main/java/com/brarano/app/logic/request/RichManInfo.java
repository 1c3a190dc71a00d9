package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * One entry of RichManListResponse: a user and the rich-man flag shown for them.
 */
public class RichManInfo implements Serializable {

    private static final long serialVersionUID = -5207734120598470213L;

    public String userId;

    // null when the reply leaves it out; LogicVGUserInfoMgr then reports 3
    private Integer richManFlag;

    public Integer getRichManFlag() {
        return richManFlag;
    }
}
