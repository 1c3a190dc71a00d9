// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java), which is not served here:
// the player's event callbacks.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** Playback of url was asked for; the player starts preparing. */
    void onStartPrepared(String url, Object... objects);

    /** The player is ready and playing. */
    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    /** Playback reached the end (not fired while looping). */
    void onAutoComplete(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
