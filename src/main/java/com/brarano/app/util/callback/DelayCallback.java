package com.brarano.app.util.callback;

/**
 * Work run later or in the background by DelayHelper. Implementations override one of the four
 * methods; DelayHelper calls onDelayed, and each default passes on to the next
 * (onDelayed -> call -> run -> onCallback), so the overridden one runs exactly once.
 */
public interface DelayCallback {

    default void onDelayed(Object... values) {
        call(values);
    }

    default void call(Object... values) {
        run(values);
    }

    default void run(Object... values) {
        onCallback(values);
    }

    default void onCallback(Object... values) {
    }
}
