package com.brarano.app.ui.widget.ripple;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;

import com.skyfishjy.library.RippleBackground;

/**
 * RippleBackground (expanding rings behind the caller's avatar) whose ring colour can be changed
 * at run time: each ring view is drawn through a colour filter that paints it in the chosen
 * colour, keeping the ring's own transparency.
 */
public class RippleView extends RippleBackground {

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** colour is an ARGB value (for example from ContextCompat.getColor). */
    public void setRippleColor(int color) {
        Paint layerPaint = new Paint();
        layerPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The rings are RippleBackground's own inner views; the app's children keep their look.
            if (child.getClass().getEnclosingClass() == RippleBackground.class) {
                child.setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
                child.invalidate();
            }
        }
    }
}
