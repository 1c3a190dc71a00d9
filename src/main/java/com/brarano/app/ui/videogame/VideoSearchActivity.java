package com.brarano.app.ui.videogame;

import com.brarano.app.ui.SearchLocalFriendActivity;

/**
 * Search (page id "video_search"): the known users whose names match the typed keyword, the same
 * search as SearchLocalFriendActivity.
 */
public class VideoSearchActivity extends SearchLocalFriendActivity {
}
