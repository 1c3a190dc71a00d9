package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * One comment of CommentListResponse, with the keys CommentSubmitRequest sends.
 */
public class CommentItem implements Serializable {

    private static final long serialVersionUID = 3022415596373611540L;

    private String id;
    private String vid;
    private String uid;
    private String authorId;
    // id of the comment this one answers, if any
    private String targetId;
    private String text;

    public String getId() {
        return id;
    }

    public String getVid() {
        return vid;
    }

    public String getUid() {
        return uid;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getText() {
        return text;
    }
}
