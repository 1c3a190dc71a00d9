/*
 * Plays one video source on a SurfaceView and scales the surface to the video's aspect ratio.
 * setup stores the source and registers this object as the surface callback. When the surface is
 * created, a new MediaPlayer is built and prepared asynchronously; onPrepared then sizes the
 * surface and starts playback. A surface height already reported by surfaceChanged fixes the
 * target height, and the width follows the video's ratio.
 */
package com.brarano.app.logic;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
	/**
	 * Read when the player is created and again when it is prepared; changing it later does not
	 * affect a player that is already running.
	 */
	private boolean muted = false;
	public static VideoPlayer create(){
		return new VideoPlayer();
	}
	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public boolean isMuted() {
		return muted;
	}

	/**
	 * Requires mediaPlayer to exist, which is after surfaceCreated.
	 */
	public void start(){
		mediaPlayer.start();
	}

	/**
	 * Null until surfaceCreated, and null again after release.
	 */
	public MediaPlayer mediaPlayer;

	private int videoWidth;
	private int videoHeight;

	/**
	 * 播放完成回调
	 */
	public interface CompletionListener {
		void onCompletion();
	}

	private CompletionListener completionListener;
	private SurfaceHolder surfaceHolder;
	private String dataSource;

	/**
	 * 0 until surfaceChanged runs; after that it is the height used for scaling.
	 */
	private int surfaceHeight;

	public void release() {
		if (mediaPlayer != null) {
			// The field is cleared after release, so a second release call does nothing.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {

	}

	@Override
	public void onCompletion(MediaPlayer arg0) {

		// 通过onCompletion()方法监听播放是否结束
		if (completionListener != null) {
			completionListener.onCompletion();
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		videoWidth = player.getVideoWidth();
		videoHeight = player.getVideoHeight();

		// A zero size, as with input that has no video track, skips sizing and also never starts
		// playback.
		if (videoHeight != 0 && videoWidth != 0) {
			int sw  = videoWidth;
			int sh = videoHeight;
			if(surfaceHeight > 0) {
				sh = surfaceHeight;
				// Width follows the ratio; e.g. a 640x480 video on a 1080 px tall surface gives
				// round(640 × 2.25) = 1440.
				sw = Math.round(videoWidth * ((float)sh/videoHeight));
			}
			// 指定整个SurfaceView的大小
			surfaceHolder.setFixedSize(sw, sh);

			if (isMuted()) {
				player.setVolume(0.0f, 0.0f);
			}
			player.start();
		}

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// 记录Surface的高度，用于按比例缩放视频

		surfaceHeight = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {

			// The holder is saved here as well, since onPrepared sizes the surface through it.
			surfaceHolder = holder;
			// 初始化MediaPlayer
			if (mediaPlayer != null) {
				// A player from an earlier surface is released before a new one takes its place.
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			// 设置MediaPlayer的一些监听，并指定回调
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);

			// 设置音频流的类型为音乐
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setDataSource(getDataSource());
			// prepareAsync returns at once, and playback starts later in onPrepared.
			mediaPlayer.prepareAsync(); // 准备就绪
			if (isMuted()) {
				mediaPlayer.setVolume(0.0f, 0.0f);
			}
		} catch (Exception e) {
			// Any setup failure, e.g. a bad source, is only logged, which leaves a player that is
			// never prepared.
			Log.e("LogicMediaPlayer", "error", e);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * 绑定播放控件和数据源，Surface创建后开始准备播放
	 * @param surface 播放控件
	 * @param dataSource url
	 */
	public void setup(SurfaceView surface, String dataSource,
			CompletionListener completionListener) {
		this.completionListener = completionListener;
		setDataSource(dataSource);

		// 将SurfaceView所位于的窗口移动到源Surface之上
		surface.setZOrderMediaOverlay(true);
		// surfaceCreated builds the player from the source set just above, so setup must run
		// before the surface is created.
		surfaceHolder = surface.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder
				.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
}
