/*
 * Marker type that bounds the data a RoomLauncher is initialised with.
 */
package com.brarano.app.logic.room2;

public interface RoomModel {
}
