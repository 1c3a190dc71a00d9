/*
 * Receives the number of objects found in a submitted bitmap.
 */
package com.brarano.app.logic.room.detection;

public interface DetectionCallback {

    void onResult(int count);
}
