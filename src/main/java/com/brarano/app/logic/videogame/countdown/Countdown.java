package com.brarano.app.logic.videogame.countdown;

/**
 * Whole-second timer whose elapsed value counts up or down.
 */
public interface Countdown {

	public void start();
	
	public void setElapsed(int elapsed);
	
	public void reset();
	
	public int getElapsed();
	
	public void stop();
	
	public boolean isRunning();

	/**
	 * Sets the seconds the next start counts: down from this value, or up to it.
	 */
	public void setDuration(int seconds);

	/**
	 * Seconds left until the count ends.
	 */
	public int getRemainingTime();
}
