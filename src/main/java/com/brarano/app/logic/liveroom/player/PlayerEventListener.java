package com.brarano.app.logic.liveroom.player;

/**
 * Receives the events of a MediaPlayer2, on the main thread.
 */
public interface PlayerEventListener {

    /**
     * Playback state: MediaPlayer2.STATE_PLAYING (2), STATE_ENDED (7) or STATE_ERROR (-1).
     */
    void onStateChanged(int state);

    /**
     * The player was released while it played url.
     */
    void onPlayStopped(String url);
}
