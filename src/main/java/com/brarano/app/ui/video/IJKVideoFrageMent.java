/*
 * A fragment that registers itself as an ijk media player listener for video size changes,
 * prepared events and info events. Every callback here is empty, onInfo reports each event as
 * unhandled, and isReadyToPlay throws unless a subclass overrides it.
 */
package com.brarano.app.ui.video;

import android.view.SurfaceView;

import com.brarano.app.ui.base.BaseFragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IJKVideoFrageMent extends BaseFragment implements IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener {
    public SurfaceView surfaceView;


    /**
     * Any subclass that can be asked whether it is ready must override this, or the call fails
     * with AbstractMethodError.
     */
    protected boolean isReadyToPlay() {
        throw new AbstractMethodError();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }
}
