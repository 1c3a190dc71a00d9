package com.brarano.app.util.callback;

/**
 * A general callback with optional values.
 */
public interface Callback {
    void onCallback(Object... values);
}
