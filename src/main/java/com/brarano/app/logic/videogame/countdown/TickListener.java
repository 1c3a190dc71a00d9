/*
 * Receives the counter value after each tick; TimeoutCountdown always passes 0.
 */
package com.brarano.app.logic.videogame.countdown;

public interface TickListener {

	public void onTick(int elapsed);
}
