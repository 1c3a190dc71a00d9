/*
 * Base activity that owns one MediaPlayer and registers itself as that player's prepared,
 * completion, error and info listener. preparePlayer creates and configures the player on first
 * use and resets it on later calls; releasePlayer stops and frees it. The playing flag is cleared
 * on release, completion and error. EventBus registration is turned off.
 */
package com.brarano.app.ui;

import android.media.MediaPlayer;
import android.os.PowerManager;

import com.brarano.app.log.Logger;
import com.brarano.app.ui.base.BaseActivity;

public class WndVideoPlayerBase extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    protected MediaPlayer mediaPlayer;
    protected boolean playing = false;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    protected void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();

            }

            mediaPlayer.release();
            // Nulling the field makes the next preparePlayer build a fresh player, since a
            // released player cannot be reused.
            mediaPlayer = null;
        }
        playing = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playing = false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playing = false;
        Logger.log("wndvideoplayerbase onerror=" + what);
        // Returning false makes MediaPlayer call onCompletion afterwards.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.log("wndvideoplayerbase onPrepared");
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onPlayerEvent(MediaPlayer mp, String url) {

    }

    protected void preparePlayer() {
        // The first call builds and wires a new player. Later calls reset it to the idle state so
        // a new data source can be set on the same instance.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer(); // initialize it here
            // A partial wake lock keeps the CPU running during playback with the screen off; it
            // needs the WAKE_LOCK permission.
            mediaPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);

            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });
        } else
            mediaPlayer.reset();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
