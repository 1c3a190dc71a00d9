package com.brarano.app.ui.widget.wheelview;

/**
 * Told when a WheelView starts being scrolled (dragged or flung) and when it has come to rest on
 * an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
