/*
 * A reminder tip inflated from view_auto_remind_tip that switches between VISIBLE and GONE. show
 * and hide act only when the visibility differs, and they keep the shown flag in step with it.
 * Tapping the confirm text notifies the listener, if one is set, and then hides the tip.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.halolo.me.R;

public class McAutoRemindTipView extends RelativeLayout {

    /**
     * Set true only by show() moving the view out of GONE, and cleared by hide() and by a confirm
     * tap, so a view that starts out visible reports false.
     */
    private boolean shown = false;

    private TextView confirmView;

    public interface OnRemindClickListener {
        void onRemindClick();
    }

    private OnRemindClickListener listener;

    public McAutoRemindTipView(Context context) {
        super(context);
        initView(context);
    }

    public boolean isReminderShown() {
        return shown;
    }

    public boolean isReminderHidden() {
        return getVisibility() == View.GONE;
    }

    /**
     * Only a GONE view is shown; a view that is INVISIBLE or already VISIBLE is left as it is, so
     * repeated calls do nothing.
     */
    public void show() {
        if (!isReminderHidden()) {
            return;
        }

        shown = true;
        setVisibility(View.VISIBLE);
    }

    public void setListener(OnRemindClickListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_auto_remind_tip, this);
        TextView remindTipView = view.findViewById(R.id.tvRemindTip);
        confirmView = view.findViewById(R.id.tvRemindOne);

        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // shown is cleared before the callback, so the listener already sees the tip as
                // not shown; without a listener the tap still hides the tip.
                if (listener != null) {
                    shown = false;
                    listener.onRemindClick();
                }
                hide();
            }
        });

        if (getVisibility() == VISIBLE) {
            show();
        }
    }

    public McAutoRemindTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McAutoRemindTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public McAutoRemindTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Already GONE means nothing to do, so repeated calls do nothing and the flag stays false.
     */
    public void hide() {
        if (isReminderHidden()) {
            return;
        }

        shown = false;
        setVisibility(View.GONE);
    }
}
