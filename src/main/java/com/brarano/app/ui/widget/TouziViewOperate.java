package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.halolo.me.R;

/**
 * Bid control of the dice game: the player picks how many dice (count) of which face (point, 1 to
 * 6) are on the table and presses the call button. The count goes from 1 to the number of dice in
 * play (both players' dice, twice the player's own), set with setSource from the player's dice.
 */
public class TouziViewOperate extends LinearLayout {

    private static final int DEFAULT_DICE_PER_PLAYER = 5;

    private int count = 1;
    private int point = 2;
    private int maxCount = DEFAULT_DICE_PER_PLAYER * 2;

    private final TextView countView;
    private final TextView pointView;
    private final Button callButton;

    public TouziViewOperate(Context context) {
        this(context, null);
    }

    public TouziViewOperate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouziViewOperate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        countView = addStepper(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(count - 1);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(count + 1);
            }
        });
        TextView times = new TextView(context);
        times.setText("x");
        times.setTextColor(Color.WHITE);
        addView(times, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pointView = addStepper(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPoint(point - 1);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPoint(point + 1);
            }
        });

        callButton = new Button(context);
        callButton.setText(R.string.confirm);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(12);
        addView(callButton, lp);
        render();
    }

    private TextView addStepper(OnClickListener minus, OnClickListener plus) {
        Button down = new Button(getContext());
        down.setText("-");
        down.setOnClickListener(minus);
        addView(down, new LayoutParams(dp(40), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView value = new TextView(getContext());
        value.setTextColor(Color.WHITE);
        value.setTextSize(20);
        value.setTypeface(Typeface.DEFAULT_BOLD);
        value.setGravity(Gravity.CENTER);
        addView(value, new LayoutParams(dp(36), ViewGroup.LayoutParams.WRAP_CONTENT));
        Button up = new Button(getContext());
        up.setText("+");
        up.setOnClickListener(plus);
        addView(up, new LayoutParams(dp(40), ViewGroup.LayoutParams.WRAP_CONTENT));
        return value;
    }

    /** The player's own dice; the count can go up to the dice of both players. */
    public void setSource(Integer[] myDice) {
        int perPlayer = myDice != null && myDice.length > 0 ? myDice.length : DEFAULT_DICE_PER_PLAYER;
        maxCount = perPlayer * 2;
        setCount(count);
    }

    /** Listener of the call button; read the bid with getNumValue. */
    public void setJiaoDianOnClick(OnClickListener listener) {
        callButton.setOnClickListener(listener);
    }

    /** The current bid: {count, point}. */
    public int[] getNumValue() {
        return new int[]{count, point};
    }

    private void setCount(int value) {
        count = Math.max(1, Math.min(maxCount, value));
        render();
    }

    private void setPoint(int value) {
        point = Math.max(1, Math.min(6, value));
        render();
    }

    private void render() {
        countView.setText(String.valueOf(count));
        pointView.setText(String.valueOf(point));
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
