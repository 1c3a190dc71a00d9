/*
 * Marker event sent on the LiveEventBus channel keyed by this class.
 */
package com.brarano.app.logic.live;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class LiveSyncEvent implements LiveEvent {
}
