/*
 * Readiness check, per-mode join check and mode setter, handed to a RoomLauncher through
 * RoomManager.
 */
package com.brarano.app.logic.room2;

public interface RoomControl {

    public boolean isReady();

    public boolean canJoin(int mode);

    public void setMode(int mode);
}
