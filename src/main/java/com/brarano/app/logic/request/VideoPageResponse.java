package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.VideoFeedItem;

/**
 * Reply to TopicVideoListRequest: a VideoFeedItem array under data, more as a string, and
 * totalCount as an int that stays 0 when its key is absent.
 */
public class VideoPageResponse extends BaseResponse{


    private static final long serialVersionUID = -3296640446897313781L;
    private VideoFeedItem[] data;
    private String more;
    private int totalCount;

    public VideoFeedItem[] getData() {
        return data;
    }

    public String getMore() {
        return more;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
