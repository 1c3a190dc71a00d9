// Stand-in for RealtimeBlurView (com.github.mmin18:realtimeblurview), which is not served here: a
// view that shows a blurred copy of what lies behind it, tinted with an overlay colour.
package com.github.mmin18.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * On each pre-draw of the activity's decor view, the decor is redrawn at a quarter of its size
 * into a small bitmap and blurred in Java with box passes. The result is stretched back over this
 * view under a fixed overlay colour. A static counter stops every blur view from drawing itself
 * into such a copy.
 */
public class RealtimeBlurView extends View {
    private static int RENDERING_COUNT;

    private final float mDownsampleFactor = 4;
    private final int mOverlayColor = 0xAAFFFFFF;
    private final float mBlurRadius;
    private Bitmap mBitmapToBlur;
    private Bitmap mBlurredBitmap;
    private Canvas mBlurringCanvas;
    private boolean mIsRendering;
    private View mDecorView;
    private boolean mDifferentRoot;
    private int[] mPixels;
    private int[] mScratch;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mOverlayPaint = new Paint();
    private final Rect mRectSrc = new Rect();
    private final Rect mRectDst = new Rect();

    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            Bitmap oldBitmap = mBlurredBitmap;
            View decor = mDecorView;
            if (decor != null && isShown() && prepare()) {
                boolean redrawBitmap = mBlurredBitmap != oldBitmap;
                int[] locations = new int[2];
                decor.getLocationOnScreen(locations);
                int x = -locations[0];
                int y = -locations[1];
                getLocationOnScreen(locations);
                x += locations[0];
                y += locations[1];

                mBitmapToBlur.eraseColor(mOverlayColor & 0xffffff);
                int rc = mBlurringCanvas.save();
                mIsRendering = true;
                RENDERING_COUNT++;
                try {
                    mBlurringCanvas.scale(1.f * mBitmapToBlur.getWidth() / getWidth(),
                            1.f * mBitmapToBlur.getHeight() / getHeight());
                    mBlurringCanvas.translate(-x, -y);
                    if (decor.getBackground() != null) {
                        decor.getBackground().draw(mBlurringCanvas);
                    }
                    decor.draw(mBlurringCanvas);
                } catch (RuntimeException e) {
                    // A view behind that cannot be drawn into a bitmap leaves the overlay only.
                } finally {
                    mIsRendering = false;
                    RENDERING_COUNT--;
                    mBlurringCanvas.restoreToCount(rc);
                }
                blur(mBitmapToBlur, mBlurredBitmap);
                if (redrawBitmap || mDifferentRoot) {
                    invalidate();
                }
            }
            return true;
        }
    };

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    /**
     * attrs is passed only to View, so the blur radius (10dp), downsample factor and overlay
     * colour stay fixed here, while the library lets XML attributes set them.
     */
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBlurRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
    }

    private boolean prepare() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return false;
        }
        int scaledWidth = Math.max(1, (int) (width / mDownsampleFactor));
        int scaledHeight = Math.max(1, (int) (height / mDownsampleFactor));
        if (mBitmapToBlur == null || mBitmapToBlur.getWidth() != scaledWidth
                || mBitmapToBlur.getHeight() != scaledHeight) {
            releaseBitmap();
            try {
                mBitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                mBlurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                releaseBitmap();
                return false;
            }
            mBlurringCanvas = new Canvas(mBitmapToBlur);
            mPixels = new int[scaledWidth * scaledHeight];
            mScratch = new int[scaledWidth * scaledHeight];
        }
        return true;
    }

    private void releaseBitmap() {
        if (mBitmapToBlur != null) {
            mBitmapToBlur.recycle();
            mBitmapToBlur = null;
        }
        if (mBlurredBitmap != null) {
            mBlurredBitmap.recycle();
            mBlurredBitmap = null;
        }
        mBlurringCanvas = null;
    }

    /** Three box-blur passes (close to a gaussian) over the downsampled copy. */
    private void blur(Bitmap input, Bitmap output) {
        int w = input.getWidth();
        int h = input.getHeight();
        input.getPixels(mPixels, 0, w, 0, 0, w, h);
        // At density 3 the 30px radius gives round(30 / 4 / 3) = round(2.5) = 3, so each pass
        // averages 7 pixels per line.
        int radius = Math.max(1, Math.round(mBlurRadius / mDownsampleFactor / 3));
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(mPixels, mScratch, w, h, radius, true);
            boxBlur(mScratch, mPixels, w, h, radius, false);
        }
        output.setPixels(mPixels, 0, w, 0, 0, w, h);
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[start + clamp(i, length) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                int pOut = in[start + clamp(i - r, length) * step];
                int pIn = in[start + clamp(i + r + 1, length) * step];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private View getActivityDecorView() {
        Context ctx = getContext();
        for (int i = 0; i < 4 && ctx != null && !(ctx instanceof Activity) && ctx instanceof ContextWrapper; i++) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        if (ctx instanceof Activity) {
            return ((Activity) ctx).getWindow().getDecorView();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDecorView = getActivityDecorView();
        if (mDecorView != null) {
            mDecorView.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
            mDifferentRoot = mDecorView.getRootView() != getRootView();
            if (mDifferentRoot) {
                mDecorView.postInvalidate();
            }
        } else {
            mDifferentRoot = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mDecorView != null) {
            mDecorView.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        }
        releaseBitmap();
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mIsRendering || RENDERING_COUNT > 0) {
            // Not drawn into its own (or another blur view's) copy of the background.
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredBitmap != null) {
            mRectSrc.set(0, 0, mBlurredBitmap.getWidth(), mBlurredBitmap.getHeight());
            mRectDst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBlurredBitmap, mRectSrc, mRectDst, mPaint);
        }
        mOverlayPaint.setColor(mOverlayColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mOverlayPaint);
    }
}
