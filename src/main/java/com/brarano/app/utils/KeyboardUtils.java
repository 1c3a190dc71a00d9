package com.brarano.app.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

/**
 * Soft keyboard and count text helpers.
 */
public class KeyboardUtils {

    /** Hides the soft keyboard shown for the edit text. */
    public static void hideKeyboard(EditText editText, FragmentActivity activity) {
        if (editText == null) {
            return;
        }
        Context context = activity != null ? activity : editText.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Counts below 1000 as they are; larger ones shortened with one decimal and K or M, e.g.
     * 1500 gives "1.5K", 2000000 gives "2M".
     */
    public static String formatCount(int count) {
        long abs = Math.abs((long) count);
        if (abs < 1000) {
            return String.valueOf(count);
        }
        double value;
        String unit;
        if (abs < 1000000) {
            value = count / 1000.0;
            unit = "K";
        } else {
            value = count / 1000000.0;
            unit = "M";
        }
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + unit;
    }
}
