// Stand-in for RollingTextView (com.yy.mobile:rollingtextview), which is not served here: a text
// view whose text rolls when it changes (the old text moves up and out, the new one in from below).
// Unlike the library's view it is a TextView, because the screens bind it to TextView fields.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class RollingTextView extends TextView {
    private CharSequence mOldText;
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence old = getText();
        super.setText(text, type);
        // getText() is null while TextView's own constructor sets the first text.
        if (old == null || !isAttachedToWindow() || TextUtils.equals(old, text)) {
            return;
        }
        mOldText = old;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(750);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        mProgress = 0f;
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress >= 1f || mOldText == null) {
            super.onDraw(canvas);
            return;
        }
        int height = getHeight();
        canvas.save();
        canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + height);
        // The old text, moving up and out.
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(mOldText, 0, mOldText.length(), getCompoundPaddingLeft(),
                getBaseline() - mProgress * height, getPaint());
        // The new text, coming in from below.
        canvas.translate(0, (1f - mProgress) * height);
        super.onDraw(canvas);
        canvas.restore();
    }
}
