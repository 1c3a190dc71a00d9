/*
 * Each instance owns one SDK player, created on the first start that has a url and kept until
 * release, and one TextureView in the current container that serves as its render target. The
 * started flag is set by start and cleared by reset, release, the end event and the error event.
 * release reads that flag to decide whether to send onPlayStopped. setContainer and start both
 * hand the current view to the player, so they may be called in either order.
 */
package com.brarano.app.logic.liveroom.player;

import android.text.TextUtils;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zego.zegoavkit2.IZegoMediaPlayerCallback;

/**
 * MediaPlayer2 on a ZEGO media player of its own. It renders into a TextureView that fills the
 * container and turns the SDK events into player states: start -> STATE_PLAYING, end ->
 * STATE_ENDED, error -> STATE_ERROR.
 */
public class ZegoMediaPlayer implements MediaPlayer2, IZegoMediaPlayerCallback {

    private com.zego.zegoavkit2.ZegoMediaPlayer player;
    private PlayerEventListener listener;
    private String url;
    private FrameLayout container;
    private TextureView textureView;
    private boolean started = false;

    @Override
    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setContainer(FrameLayout container) {
        // The same container again keeps the existing view, so repeated calls do not add a second
        // TextureView.
        if (this.container == container) {
            return;
        }
        // The old view is removed before switching, so it does not stay behind in the previous
        // container.
        if (this.container != null && textureView != null) {
            this.container.removeView(textureView);
        }
        this.container = container;
        textureView = null;
        if (container != null) {
            textureView = new TextureView(container.getContext());
            container.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // An existing player gets the new view at once, or null when container is null; otherwise
        // start hands it over.
        if (player != null) {
            player.setView(textureView);
        }
    }

    @Override
    public void start() {
        // Without a url no player is created and started stays false.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The player is created, initialised and given this as its callback only once; restart and
        // later starts reuse it until release.
        if (player == null) {
            player = new com.zego.zegoavkit2.ZegoMediaPlayer();
            player.init(com.zego.zegoavkit2.ZegoMediaPlayer.PlayerTypePlayer);
            player.setCallback(this);
        }
        player.setView(textureView);
        player.start(url, false);
        started = true;
    }

    @Override
    public void restart() {
        // reset keeps the player, so start runs the same url on the same player.
        reset();
        start();
    }

    @Override
    public void reset() {
        if (player != null) {
            player.stop();
        }
        // Only the flag is cleared; the player and the listener stay, and a later release sends no
        // onPlayStopped.
        started = false;
    }

    @Override
    public void release() {
        // Read before it is cleared, because onPlayStopped goes out only if playback was started
        // and has not since ended, failed or been reset.
        boolean wasStarted = started;
        if (player != null) {
            player.stop();
            player.uninit();
            player = null;
        }
        started = false;
        if (container != null && textureView != null) {
            container.removeView(textureView);
        }
        textureView = null;
        container = null;
        // The listener is cleared before the call, so later SDK events reach no one; url is kept,
        // so the callback gets the url that played.
        PlayerEventListener l = listener;
        listener = null;
        if (wasStarted && l != null) {
            l.onPlayStopped(url);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onPlayStart() {
        notifyState(STATE_PLAYING);
    }

    @Override
    public void onPlayError(int errorCode) {
        // Cleared so that a release after an error sends no onPlayStopped.
        started = false;
        notifyState(STATE_ERROR);
    }

    @Override
    public void onVideoBegin() {
    }

    @Override
    public void onAudioBegin() {
    }

    @Override
    public void onPlayEnd() {
        started = false;
        notifyState(STATE_ENDED);
    }

    @Override
    public void onBufferBegin() {
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onSeekComplete(int errorCode, long millisecond) {
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onPlayResume() {
    }

    @Override
    public void onPlayStop() {
    }
}
