package com.brarano.app.logic.liveroom.player;

import android.widget.FrameLayout;

/**
 * A player that shows one remote stream inside a container view and reports its state to a
 * PlayerEventListener.
 */
public interface MediaPlayer2 {

    int STATE_ERROR = -1;
    int STATE_PLAYING = 2;
    int STATE_ENDED = 7;

    void setListener(PlayerEventListener listener);

    void setUrl(String url);

    /**
     * The player renders into a view it places in container.
     */
    void setContainer(FrameLayout container);

    void start();

    /**
     * Stops and starts the current url again.
     */
    void restart();

    /**
     * Stops playback; the player can start again.
     */
    void reset();

    /**
     * Stops playback for good and drops the listener.
     */
    void release();
}
