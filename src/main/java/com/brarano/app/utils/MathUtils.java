package com.brarano.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding.
 */
public class MathUtils {

    /** The value rounded half-up to the given number of decimal places (e.g. 2.0 gives 2 places). */
    public static float round(float value, double places) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value))
                .setScale((int) places, RoundingMode.HALF_UP)
                .floatValue();
    }
}
