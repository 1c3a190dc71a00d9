/*
 * Rounds the corners of a RelativeLayout in two ways built from the same radius: the outline
 * provider with setClipToOutline cuts the background, and a path applied in dispatchDraw cuts the
 * children. setRadius refreshes both, and onSizeChanged rebuilds the path.
 */
package com.brarano.app.ui.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * RelativeLayout clipped to a rectangle with round corners (8dp by default): its background and
 * its children are cut at the corners.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * getResources().getDisplayMetrics().density;
        // The outline clips the background; dispatchDraw clips the children.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads radius each time the outline is requested, so invalidateOutline after a
                // change picks up the new value.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), RCRelativeLayout.this.radius);
            }
        });
        // Without this the outline would only shape the shadow and would not cut the background.
        setClipToOutline(true);
    }

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
        // The path follows the new radius at once; invalidateOutline asks the provider again for
        // the background clip.
        updatePath(getWidth(), getHeight());
        invalidateOutline();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the path needs rebuilding here; the provider reads the current width and height
        // whenever it is asked.
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        clipPath.reset();
        rect.set(0, 0, w, h);
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Save and restoreToCount keep the clip from staying on the canvas after the children are
        // drawn.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
