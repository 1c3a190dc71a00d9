/*
 * Plays one sound at a time through a SoundPool that holds a single stream, with the sound loaded
 * from a raw resource id or a file path. loadSound stops and unloads the previous sound, then
 * loads the new one; when loading completes, a main-looper handler plays it and records the stream
 * id that stop later halts. The shared instance is created lazily, and its pool is rebuilt after a
 * failed load.
 */
package com.brarano.app.logic.videogame;

import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.logic.AppContext;

class SoundPlayer {
	class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
		SoundLoadListener() {
		}

		@Override
		public void onLoadComplete(SoundPool pool, int sampleId, int status) {
			// Any load completion triggers playback of the singleton's current soundId.
			handler.sendEmptyMessage(1);
		}
	}

	static class PlayHandler extends Handler {
		public PlayHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (sInstance != null && sInstance.soundPool != null) {
				// Full volume on both channels, priority 5, no loop, normal rate; the stream id is
				// kept so stop can halt it.
				sInstance.streamId = sInstance.soundPool.play(sInstance.soundId, 1.0f, 1.0f, 5, 0, 1.0f);
			}
		}
	}

	private static SoundPlayer sInstance;
	private SoundPool soundPool;
	private int streamId;
	private int soundId;
	private PlayHandler handler;
	private SoundLoadListener loadListener;

	private SoundPlayer() {
		this.streamId = -1;
		this.soundId = -1;
		this.handler = null;
		this.loadListener = null;
	}

	private void ensureSoundPool() {
		if (this.soundPool == null) {
			// Allows one simultaneous stream on stream type 3, the music stream in AudioManager.
			this.soundPool = new SoundPool(1, 3, 0);
			this.streamId = -1;
			this.soundId = -1;
		}
		if (this.handler == null) {
			this.handler = new PlayHandler();
		}
		if (this.loadListener == null) {
			this.loadListener = new SoundLoadListener();
		}
	}

	public static SoundPlayer getInstance() {
		if (sInstance == null) {
			sInstance = new SoundPlayer();
		}
		return sInstance;
	}

	public void loadSound(String source, int type) {
		try {
			ensureSoundPool();
			// The previous sound is stopped and unloaded before loading, so the pool holds only
			// one sample.
			this.soundPool.stop(this.streamId);
			this.soundPool.unload(this.soundId);
			switch (type) {
				case 1:
					// source is a raw resource id
					int resId = Integer.parseInt(source);
					this.soundId = this.soundPool.load(AppContext.getContext(), resId, 1);
					break;
				case 2:
					// source is a file path
					this.soundId = this.soundPool.load(source, 1);
					break;
			}
			// Platforms below API level 8 have no load-complete callback, so playback is scheduled
			// 200 ms later instead.
			if (Integer.parseInt(Build.VERSION.SDK) < 8) {
				this.handler.sendEmptyMessageDelayed(1, 200);
			} else {
				this.soundPool.setOnLoadCompleteListener(this.loadListener);
			}
		} catch (Exception e) {
			// Releasing and nulling the pool makes the next loadSound build a fresh one.
			this.soundPool.release();
			this.soundPool = null;
		}
	}

	public void stop() {
		if (this.soundPool != null) {
			this.soundPool.stop(this.streamId);
			this.soundPool.unload(this.soundId);
			// Only the stream id is reset; soundId keeps the unloaded id until the next load.
			this.streamId = -1;
		}
	}
}
