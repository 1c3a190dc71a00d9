/*
 * Plays a frame sequence on an ImageView. The drawable ids are read once from a typed array at
 * build time, and a main-looper handler then swaps the image resource once per interval.
 * FrameAnimator only passes an application context to AnimBuilder, which gathers the settings and
 * produces an AnimController. The controller owns the frame ids, the current index and the running
 * flag. The target is held weakly, so a view that has been collected ends the animation.
 */
package com.brarano.app.utils.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Frame-by-frame animation of an ImageView from an array resource of drawables. Frames are set one
 * at a time on the main thread (no AnimationDrawable holding every frame in memory).
 * Use: FrameAnimator.with(ctx).newBuilder().setFrames(R.array.x).setFrameInterval(40)
 * .setTarget(view).setLoop(true).build().start().
 */
public class FrameAnimator {

    private final Context context;

    private FrameAnimator(Context context) {
        // Keeping the application context means the builder and its resource lookups do not hold
        // an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FrameAnimator with(Context context) {
        return new FrameAnimator(context);
    }

    public AnimBuilder newBuilder() {
        return new AnimBuilder(context);
    }

    public static class AnimBuilder {
        private final Context context;
        private int framesRes;
        private int frameInterval = 40;
        private boolean loop;
        private ImageView target;

        AnimBuilder(Context context) {
            this.context = context;
        }

        /** An array resource whose items are the frame drawables, in order. */
        public AnimBuilder setFrames(int arrayRes) {
            this.framesRes = arrayRes;
            return this;
        }

        /** Time each frame stays on screen, in ms. */
        public AnimBuilder setFrameInterval(int intervalMs) {
            // Clamped so that 0 or a negative interval becomes 1 ms.
            this.frameInterval = Math.max(1, intervalMs);
            return this;
        }

        public AnimBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public AnimBuilder setTarget(ImageView target) {
            this.target = target;
            return this;
        }

        public AnimController build() {
            int[] frames;
            TypedArray array = context.getResources().obtainTypedArray(framesRes);
            try {
                frames = new int[array.length()];
                for (int i = 0; i < frames.length; i++) {
                    // An item that is not a resource reference gives 0, which the step skips
                    // without changing the image.
                    frames[i] = array.getResourceId(i, 0);
                }
            } finally {
                // Frees the typed array once the ids have been copied into the int array.
                array.recycle();
            }
            return new AnimController(target, frames, frameInterval, loop);
        }
    }

    public static class AnimController {
        private final WeakReference<ImageView> target;
        private final int[] frames;
        private final int interval;
        private final boolean loop;
        /**
         * Runs each step on the main thread, where the ImageView may be changed.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int index;
        private boolean running;

        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                // A step that is already queued when stop runs ends here and does not schedule
                // another.
                if (!running) {
                    return;
                }
                ImageView view = target.get();
                // The view has been collected, so the animation ends without scheduling another
                // step.
                if (view == null) {
                    running = false;
                    return;
                }
                // After the last frame, a non-looping animation stops with that frame still shown,
                // and a looping one wraps. With 3 frames, indexes 0, 1 and 2 are shown, then 3
                // resets to 0.
                if (index >= frames.length) {
                    if (!loop) {
                        running = false;
                        return;
                    }
                    index = 0;
                }
                if (frames[index] != 0) {
                    view.setImageResource(frames[index]);
                }
                index++;
                // One cycle takes frames.length × interval, e.g. 25 frames at 40 ms take one
                // second.
                handler.postDelayed(this, interval);
            }
        };

        AnimController(ImageView target, int[] frames, int interval, boolean loop) {
            this.target = new WeakReference<>(target);
            this.frames = frames;
            this.interval = interval;
            this.loop = loop;
        }

        /** Starts from the first frame; nothing happens without frames or target. */
        public void start() {
            // The running check keeps a second start from adding a second chain of steps, which
            // would play the frames twice as fast.
            if (running || frames.length == 0 || target.get() == null) {
                return;
            }
            running = true;
            // Resetting the index means a start after stop begins again at the first frame.
            index = 0;
            handler.post(step);
        }

        /** Stops at the frame on screen. */
        public void stop() {
            running = false;
            // Removes the pending step; the cleared flag covers a step that is already queued.
            handler.removeCallbacks(step);
        }
    }
}
