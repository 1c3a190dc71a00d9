// Stand-in for LiveEventBus (com.jeremyliao:live-event-bus-x:1.7.3), which is not served here: a
// process-wide bus of named channels. Values are delivered to the channel's observers on the main
// thread, in the order they were posted; an observer sees only values posted after it was added.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.jeremyliao.liveeventbus.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LiveEventBus {

    private static final Map<String, Channel<?>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LiveEventBus() {
    }

    /**
     * The channel of an event type; its key is the type's class name.
     */
    @SuppressWarnings("unchecked")
    public static <T extends LiveEvent> Observable<T> get(Class<T> eventType) {
        String key = eventType.getName();
        synchronized (CHANNELS) {
            Channel<?> channel = CHANNELS.get(key);
            if (channel == null) {
                channel = new Channel<T>();
                CHANNELS.put(key, channel);
            }
            return (Observable<T>) channel;
        }
    }

    private static final class Channel<T> implements Observable<T> {

        private final List<Observer<T>> observers = new ArrayList<>();

        @Override
        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatch(value);
            } else {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(value);
                    }
                });
            }
        }

        @Override
        public void observeForever(final Observer<T> observer) {
            if (observer == null) {
                return;
            }
            synchronized (observers) {
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            }
        }

        private void dispatch(T value) {
            List<Observer<T>> snapshot;
            synchronized (observers) {
                snapshot = new ArrayList<>(observers);
            }
            for (Observer<T> observer : snapshot) {
                observer.onChanged(value);
            }
        }
    }
}
