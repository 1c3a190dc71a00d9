// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java), which is not served here:
// keeps the player that is currently playing so an activity can pause, resume or release it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static StandardGSYVideoPlayer sCurrentPlayer;

    /** Called by a player that starts playing; another current player is released first. */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (sCurrentPlayer != null && sCurrentPlayer != player) {
            StandardGSYVideoPlayer old = sCurrentPlayer;
            sCurrentPlayer = null;
            old.release();
        }
        sCurrentPlayer = player;
    }

    /** Called by a player that is released. */
    public static void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (sCurrentPlayer == player) {
            sCurrentPlayer = null;
        }
    }

    public static void onPause() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.onVideoPause();
        }
    }

    public static void onResume() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            StandardGSYVideoPlayer player = sCurrentPlayer;
            sCurrentPlayer = null;
            player.release();
        }
    }
}
