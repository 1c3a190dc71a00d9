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
}
