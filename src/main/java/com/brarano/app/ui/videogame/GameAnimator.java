package com.brarano.app.ui.videogame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.ui.widget.TouziResultView;
import com.halolo.me.R;

/**
 * The small-game animations of the call screen: dice cup shaking and lifting, rock-paper-scissors
 * hand cycling, the judge result stamp, the action banner and the last-seconds pulse of the time.
 * Views are animated with property animators; a completion callback runs when a game animation
 * ends (and is not run if the activity is finishing).
 */
public class GameAnimator {

    /** Run when the dice animation has ended. */
    public interface OnAnimationComplete {
        void onComplete();
    }

    /** Run when the rock-paper-scissors animation has settled on the chosen hand. */
    public interface OnStoneComplete {
        void onComplete();
    }

    private static final int[] STONE_FRAMES = {R.drawable.game_cq_01, R.drawable.game_cq_02, R.drawable.game_cq_03};

    private static GameAnimator instance;

    private ObjectAnimator timeTipAnimator;
    private TextView timeTipText;

    public static synchronized GameAnimator getInstance() {
        if (instance == null) {
            instance = new GameAnimator();
        }
        return instance;
    }

    private GameAnimator() {
    }

    private static boolean alive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /** Action banner: icon and text pop in inside layout, stay a moment, then fade out. */
    public void playAnim(final ImageView icon, final TextView text, final RelativeLayout layout) {
        layout.setVisibility(View.VISIBLE);
        layout.setAlpha(1f);
        AnimatorSet in = new AnimatorSet();
        in.playTogether(ObjectAnimator.ofFloat(icon, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(icon, View.SCALE_Y, 0.2f, 1f),
                ObjectAnimator.ofFloat(text, View.ALPHA, 0f, 1f));
        in.setDuration(400);
        ObjectAnimator out = ObjectAnimator.ofFloat(layout, View.ALPHA, 1f, 0f);
        out.setStartDelay(1500);
        out.setDuration(300);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setVisibility(View.GONE);
                layout.setAlpha(1f);
            }
        });
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(in, out);
        all.start();
    }

    private AnimatorSet shake(ImageView cup, ImageView dust) {
        cup.setVisibility(View.VISIBLE);
        cup.setTranslationY(0f);
        cup.setAlpha(1f);
        ObjectAnimator rock = ObjectAnimator.ofFloat(cup, View.ROTATION, 0f, -15f, 15f, -15f, 15f, 0f);
        rock.setDuration(800);
        dust.setVisibility(View.VISIBLE);
        ObjectAnimator dustFade = ObjectAnimator.ofFloat(dust, View.ALPHA, 0f, 1f, 0f);
        dustFade.setDuration(800);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rock, dustFade);
        return set;
    }

    /** Shakes the dice cup (the dice stay covered). */
    public void playDiceShake(Activity activity, ImageView cup, ImageView dust, TouziResultView result) {
        if (!alive(activity)) {
            return;
        }
        result.setVisibility(View.INVISIBLE);
        shake(cup, dust).start();
    }

    /** Shakes the cup, then lifts it off to show the dice, then runs listener. */
    public void playTouzi(final Activity activity, final ImageView cup, final ImageView dust,
                          final TouziResultView result, final OnAnimationComplete listener) {
        if (!alive(activity)) {
            return;
        }
        result.setVisibility(View.INVISIBLE);
        AnimatorSet lift = lift(cup);
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(shake(cup, dust), lift);
        lift.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                result.setVisibility(View.VISIBLE);
            }
        });
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dust.setVisibility(View.GONE);
                if (listener != null && alive(activity)) {
                    listener.onComplete();
                }
            }
        });
        all.start();
    }

    private AnimatorSet lift(final ImageView cup) {
        float up = -cup.getResources().getDisplayMetrics().density * 80;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(cup, View.TRANSLATION_Y, 0f, up),
                ObjectAnimator.ofFloat(cup, View.ALPHA, 1f, 0f));
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cup.setVisibility(View.INVISIBLE);
                cup.setTranslationY(0f);
                cup.setAlpha(1f);
            }
        });
        return set;
    }

    /** Lifts both players' cups at once to show both hands of dice. */
    public void playTouziOpen(Activity activity, ImageView cup0, ImageView cup1) {
        if (!alive(activity)) {
            return;
        }
        cup0.setVisibility(View.VISIBLE);
        cup1.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(lift(cup0), lift(cup1));
        set.start();
    }

    /**
     * Cycles the rock, paper and scissors hands on view for a moment, then settles on finalRes
     * and runs listener.
     */
    public void playStone(final Activity activity, final ImageView view, final int finalRes,
                          final OnStoneComplete listener) {
        if (!alive(activity)) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        ValueAnimator cycle = ValueAnimator.ofInt(0, STONE_FRAMES.length * 4 - 1);
        cycle.setDuration(1200);
        cycle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                view.setImageResource(STONE_FRAMES[frame % STONE_FRAMES.length]);
            }
        });
        cycle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setImageResource(finalRes);
                if (listener != null && alive(activity)) {
                    listener.onComplete();
                }
            }
        });
        cycle.start();
    }

    /** Stamps the judge result picture inside layout, then hides the layout after a while. */
    public void playJudgeResult(final ImageView picture, final RelativeLayout layout) {
        layout.setVisibility(View.VISIBLE);
        picture.setVisibility(View.VISIBLE);
        AnimatorSet stamp = new AnimatorSet();
        stamp.playTogether(ObjectAnimator.ofFloat(picture, View.SCALE_X, 2.5f, 1f),
                ObjectAnimator.ofFloat(picture, View.SCALE_Y, 2.5f, 1f),
                ObjectAnimator.ofFloat(picture, View.ALPHA, 0f, 1f));
        stamp.setDuration(400);
        stamp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        picture.setVisibility(View.GONE);
                        layout.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
        stamp.start();
    }

    /** Starts the last-seconds warning: the bar counts 10 seconds and the time text pulses. */
    public void startTimeTip(ProgressBar bar, TextView time) {
        stopTimeTip();
        bar.setMax(10);
        timeTipText = time;
        timeTipAnimator = ObjectAnimator.ofFloat(time, View.SCALE_X, 1f, 1.3f, 1f);
        timeTipAnimator.setDuration(1000);
        timeTipAnimator.setRepeatCount(ValueAnimator.INFINITE);
        timeTipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                timeTipText.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        timeTipAnimator.start();
    }

    /** Stops the pulse started by startTimeTip and restores the text's size. */
    public void stopTimeTip() {
        if (timeTipAnimator != null) {
            timeTipAnimator.cancel();
            timeTipAnimator = null;
        }
        if (timeTipText != null) {
            timeTipText.setScaleX(1f);
            timeTipText.setScaleY(1f);
            timeTipText = null;
        }
    }
}
