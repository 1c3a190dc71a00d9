package com.brarano.app.ui.widget;

/**
 * Divider of one colour and height (pixels) below each item of a vertical list.
 */
public class ColorDividerDecoration extends DividerItemDecoration {

    public ColorDividerDecoration(int color, int height) {
        super(color, VERTICAL, height);
    }
}
