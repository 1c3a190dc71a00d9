/*
 * Keeps the state in two places: the flag `menuOpen` and the content child's `translationX`.
 * `openMenu` and `closeMenu` set the flag at once and animate the translation toward the menu's
 * width or 0. Touch runs through `onInterceptTouchEvent`, which takes a gesture once it passes the
 * slop in a direction the menu can move. Then `onTouchEvent` moves the content, kept within 0 and
 * the menu width. On release it settles open or closed by which half the content is in. `onLayout`
 * reapplies the translation from the flag.
 */
package com.brarano.app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Side menu container. The first child is the menu, laid under the content at the left edge; the
 * second child is the content. Opening slides the content to the right by the menu's width,
 * uncovering the menu; the content can also be dragged open or closed. A screen can take over
 * touch interception with {@link #setSlidMenuOnInterceptTouchEvent}.
 */
public class SlidMenu extends FrameLayout {

    /**
     * Consulted on every intercepted event, before the built-in slop check.
     */
    public interface OnInterceptTouchEventListener {
        /** Returning true makes the menu take the gesture (drag the content). */
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    private OnInterceptTouchEventListener interceptListener;
    /**
     * Target state, set before the animation finishes.
     */
    private boolean menuOpen = false;
    private ValueAnimator animator;
    /**
     * Distance in pixels a finger must move sideways before a drag is taken.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Content translation when the drag began; the finger's movement since then is added to it.
     */
    private float startTranslation;
    /**
     * True from `beginDrag` until an up or cancel in `onTouchEvent` settles the menu.
     */
    private boolean dragging;

    public SlidMenu(Context context) {
        this(context, null);
    }

    public SlidMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlidMenuOnInterceptTouchEvent(OnInterceptTouchEventListener listener) {
        this.interceptListener = listener;
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    public void openMenu() {
        menuOpen = true;
        animateContentTo(getMenuWidth());
    }

    public void closeMenu() {
        menuOpen = false;
        animateContentTo(0);
    }

    private View getMenu() {
        // With only one child there is no menu, so `getMenuWidth` is 0 and dragging never starts.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getContent() {
        return getChildCount() > 1 ? getChildAt(1) : (getChildCount() == 1 ? getChildAt(0) : null);
    }

    private int getMenuWidth() {
        View menu = getMenu();
        // 0 before the menu has been laid out.
        return menu == null ? 0 : menu.getWidth();
    }

    private void animateContentTo(final float x) {
        final View content = getContent();
        if (content == null) {
            return;
        }
        if (animator != null) {
            // Cancelled so two animators never drive the content together. Starting from the
            // current translation lets a reversal mid-slide continue smoothly.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(content.getTranslationX(), x);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                content.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getContent();
        // Because `animator` is never cleared, this reapplies the translation only until the first
        // open or close has run.
        if (content != null && animator == null) {
            content.setTranslationX(menuOpen ? getMenuWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true answer skips the slop and direction checks; the drag starts from this event.
        if (interceptListener != null && interceptListener.onInterceptTouchEvent(ev)) {
            beginDrag(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded for later moves. Returning false keeps the down event going to the
                // children.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a sideways drag that would move the menu the way it can go is taken.
                boolean towardOpen = !menuOpen && dx > touchSlop;
                boolean towardClose = menuOpen && dx < -touchSlop;
                // With slop 16 and the menu closed, dx 30 and dy 10 takes the gesture. dx -30 does
                // not, because a closed menu cannot move left.
                if ((towardOpen || towardClose) && Math.abs(dx) > Math.abs(dy) && getMenu() != null) {
                    beginDrag(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void beginDrag(MotionEvent ev) {
        dragging = true;
        // `downX` is reset to the current X so the content does not jump by the slop distance when
        // the drag starts.
        downX = ev.getX();
        View content = getContent();
        startTranslation = content == null ? 0 : content.getTranslationX();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event whenever a menu exists keeps later moves coming here
                // when no child took the touch.
                return dragging || menuOpen || getMenu() != null;
            case MotionEvent.ACTION_MOVE:
                // Repeats the intercept's check for gestures that reached this view directly.
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    boolean towardOpen = !menuOpen && dx > touchSlop;
                    boolean towardClose = menuOpen && dx < -touchSlop;
                    if ((towardOpen || towardClose) && Math.abs(dx) > Math.abs(dy) && getMenu() != null) {
                        beginDrag(ev);
                    }
                }
                if (dragging) {
                    float t = startTranslation + ev.getX() - downX;
                    // With a 600 px menu and a start of 0, moving 700 px gives 600 and moving -50
                    // gives 0.
                    content.setTranslationX(Math.max(0, Math.min(getMenuWidth(), t)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With a 600 px menu, a translation of 320 opens and 300 closes.
                    if (content.getTranslationX() > getMenuWidth() / 2f) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                } else if (menuOpen && ev.getX() > getMenuWidth()) {
                    // A tap on the uncovered content closes the menu.
                    closeMenu();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed as well.
                return true;
        }
    }
}
