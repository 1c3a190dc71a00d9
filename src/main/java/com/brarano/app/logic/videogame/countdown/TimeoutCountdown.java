/*
 * One-shot timeout: start waits getElapsed() seconds, then run reports onTick(0) once without
 * reposting.
 */
package com.brarano.app.logic.videogame.countdown;

import android.os.Handler;

/**
 * 倒计时控制器
 * 
 */

public class TimeoutCountdown extends HandlerCountdown {

	public TimeoutCountdown(Handler handler, boolean countUp, int limit, TickListener callback) {
		super(handler, countUp, limit, callback);
	}

	@Override
	public void start() {

		if (handler != null) {
			// A count-down built with limit 10 waits 10 s; a count-up starts at 0, so the delay is
			// zero until setElapsed changes it.
			handler.postDelayed(this, getElapsed() * 1000);
		}
	}

	/**
	 * 超时
	 */
	@Override
	public void run() {

		if (handler != null) {

			handler.removeCallbacks(this);

			if (callback != null) {

				callback.onTick(0);
			}
		}
	}
	
	@Override
	public void setElapsed(int elapsed) {

		super.setElapsed(elapsed);
	}
}
