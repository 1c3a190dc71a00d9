// Stand-in for LiveEventBus (com.jeremyliao:live-event-bus-x:1.7.3), which is not served here: one
// channel of the bus.
package com.jeremyliao.liveeventbus.core;

import androidx.lifecycle.Observer;

public interface Observable<T> {

    /**
     * Delivers value to every observer of the channel on the main thread: at once when called on
     * the main thread, otherwise posted to it.
     */
    void post(T value);

    /**
     * Adds an observer that stays until the process ends. It sees only values posted after this
     * call (the bus is not sticky).
     */
    void observeForever(Observer<T> observer);
}
