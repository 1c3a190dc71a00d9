// Stand-in for LiveEventBus (com.jeremyliao:live-event-bus-x:1.7.3), which is not served here:
// marker of the event types that name their own channel (LiveEventBus.get(Class)).
package com.jeremyliao.liveeventbus.core;

public interface LiveEvent {
}
