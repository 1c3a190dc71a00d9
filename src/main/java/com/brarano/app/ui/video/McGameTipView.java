/*
 * A tip bar inflated from view_mc_game_tip with an icon and one line of text. showTip makes the
 * bar, the icon and the text visible and sets the text, while hideTip hides only the bar. show and
 * hide are aliases for the two.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.halolo.me.R;

public class McGameTipView extends RelativeLayout {

    private ImageView iconView;

    private TextView tipView;

    public McGameTipView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mc_game_tip, this);
        iconView = view.findViewById(R.id.ivIcon);
        tipView = view.findViewById(R.id.tvTip);
    }

    public McGameTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McGameTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public McGameTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void showTip(String tip) {
        setVisibility(View.VISIBLE);
        // Child visibility is forced on with each call, so an icon or text hidden elsewhere
        // reappears with the next tip.
        iconView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(tip);
    }

    /**
     * Only the container goes GONE; the children and the text are kept for the next show.
     */
    public void hideTip() {
        setVisibility(View.GONE);
    }

    public void show(String tip) {
        showTip(tip);
    }

    public void hide() {
        hideTip();
    }
}
