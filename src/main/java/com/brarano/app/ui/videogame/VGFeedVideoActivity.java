package com.brarano.app.ui.videogame;

import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.logic.videogame.model.VideoFeedItem;

import java.util.List;

/**
 * Video feed (page id "feed_video"; extra "index"): the videos of the video notices, starting at
 * "index"; previous/next step through them. A VideoPlayerActivity over another list.
 */
public class VGFeedVideoActivity extends VideoPlayerActivity {

    @Override
    protected List<VideoFeedItem> items() {
        return VideoGameNoticeMgr.getSingleton().getVideoCommentList();
    }
}
