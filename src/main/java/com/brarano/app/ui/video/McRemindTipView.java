package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.halolo.me.R;

/**
 * "Time is running out" tip of a call. The caller's version has a button to add time, which tells
 * the listener; the host's version only informs. Hidden until one of the show methods is called.
 */
public class McRemindTipView extends RelativeLayout {

    public interface OnRemindListener {
        void onAddTime();
    }

    private OnRemindListener listener;
    private TextView addTimeButton;

    public McRemindTipView(Context context) {
        super(context);
        initView(context);
    }

    public McRemindTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McRemindTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_auto_remind_tip, this);
        addTimeButton = view.findViewById(R.id.tvRemindOne);
        addTimeButton.setText(R.string.addtime);
        addTimeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    listener.onAddTime();
                }
            }
        });
        setVisibility(GONE);
    }

    public void setListener(OnRemindListener listener) {
        this.listener = listener;
    }

    /** The caller's tip, with the add-time button. */
    public void showUserTip() {
        addTimeButton.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /** The host's tip, without a button. */
    public void showHostTip() {
        addTimeButton.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
