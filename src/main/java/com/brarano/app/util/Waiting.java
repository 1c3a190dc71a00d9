package com.brarano.app.util;

/**
 * Holder of the callback and equality interfaces shared by list items and delayed tasks.
 */
public class Waiting {

    /** A delayed-task callback; see com.brarano.app.util.callback.DelayCallback. */
    public interface DelayCallback extends com.brarano.app.util.callback.DelayCallback {
    }

    /**
     * Items that can tell whether another object stands for the same thing. Without an override
     * this is equals.
     */
    public interface Equatable {
        default boolean equal(Object other) {
            return equals(other);
        }
    }
}
