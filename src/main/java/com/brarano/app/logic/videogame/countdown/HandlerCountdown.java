/*
 * Second-by-second counter driven by a Handler. start posts this Runnable one second ahead. Each
 * run steps elapsed by one, reports it to the TickListener, and reposts itself until it reaches
 * the limit (count-up) or zero (count-down). stop removes the pending run; reset and setDuration
 * change the value without stopping.
 */
package com.brarano.app.logic.videogame.countdown;

import android.os.Handler;

public class HandlerCountdown implements Countdown, Runnable {

	protected Handler handler;
	protected TickListener callback;
	private boolean countUp;
	private int limit;
	private boolean running;
	private int elapsed;
	
	public HandlerCountdown(Handler handler, boolean countUp, int limit, TickListener callback) {
		
		this.handler = handler;
		this.callback = callback;
		this.countUp = countUp;
		this.limit = limit;
		running = false;
		// 正计时从 0 开始，倒计时从 limit 开始
		if (!this.countUp) {
			elapsed = limit;
		} else {
			elapsed = 0;
		}
	}
	
	@Override
	public void start() {

		if (handler != null) {
			
			handler.postDelayed(this, 1000);
			running = true;
		}
	}

	@Override
	public void reset() {

		if (countUp) {
			elapsed = 0;
		} else {
			elapsed = limit;
		}
	}
	
	@Override
	public int getElapsed() {

		return elapsed;
	}
	
	@Override
	public void stop() {

		if (handler != null) {

			handler.removeCallbacks(this);
			running = false;
		}
	}

	@Override
	public boolean isRunning() {

		return running;
	}
	
	@Override
	public void run() {

		if (handler != null) {

			if (countUp) {
				elapsed ++;
			} else {
				elapsed --;
			}

			// Clears any other queued copy, so only the repost below stays pending.
			handler.removeCallbacks(this);
			
			if (callback != null) {

				callback.onTick(elapsed);
			}
			
			// A count-down with limit 3 ticks 2, 1, 0 and then stops; a count-up with limit 3
			// ticks 1, 2, 3.
			if (countUp) {
				
				if (elapsed < limit) {
					
					handler.postDelayed(this, 1000);
				} else {
					
					running = false;
				}
			} else {

				if (elapsed > 0) {

					handler.postDelayed(this, 1000);
				} else {

					running = false;
				}
			}
		}
	}

	@Override
	public void setElapsed(int elapsed) {

		this.elapsed = elapsed;
	}

	/**
	 * A count-down restarts from seconds; reset still goes back to the limit it was built with. A
	 * count-up restarts from 0 and runs up to seconds.
	 */
	@Override
	public void setDuration(int seconds) {

		if (countUp) {
			limit = seconds;
			elapsed = 0;
		} else {
			elapsed = seconds;
		}
	}

	@Override
	public int getRemainingTime() {

		// A count-up with limit 10 at elapsed 4 leaves 6; a count-down keeps its remainder in
		// elapsed.
		return countUp ? limit - elapsed : elapsed;
	}
}
