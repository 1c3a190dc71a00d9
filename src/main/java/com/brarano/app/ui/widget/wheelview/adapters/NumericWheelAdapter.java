package com.brarano.app.ui.widget.wheelview.adapters;

import android.content.Context;

/**
 * Items of a WheelView that are the whole numbers from minValue to maxValue, each written with a
 * format (for example "%02d") followed by an optional label.
 */
public class NumericWheelAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = Math.max(minValue, maxValue);
        this.format = format;
    }

    /** Text written after each number; null or "" for none. */
    public void setLabel(String label) {
        this.label = label;
    }

    public Context getContext() {
        return context;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /** The text of item index, or null when index is out of range. */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null && label.length() > 0 ? text + label : text;
    }
}
