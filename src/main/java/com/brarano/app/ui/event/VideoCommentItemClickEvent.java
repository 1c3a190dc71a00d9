/*
 * Event pairing a comment id with a text string, both given to the constructor and kept in public
 * fields.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 类描述：对评论进行回复
 */
public class VideoCommentItemClickEvent extends EventBase {
    public String commentId;

    public String text;

    public VideoCommentItemClickEvent(String commentId, String text) {
        this.commentId = commentId;
        this.text = text;
    }
}
