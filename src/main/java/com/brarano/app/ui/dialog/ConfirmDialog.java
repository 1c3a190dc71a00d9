/*
 * Builds a rounded white dialog whose content is a vertical LinearLayout filled in code. Each
 * setter appends its view to the root in the order the setters are called, and the horizontal
 * button bar is attached last, when show() runs. The setters return this so calls can be chained,
 * and empty or null texts add nothing. A button click dismisses the dialog and then passes the
 * button's index to whatever ButtonCallback is set at the moment of the click.
 */
package com.brarano.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.DensityUtil;

/**
 * Message dialog with an optional icon, title, text, extra lines and one to three buttons, laid
 * out in code. Pressing a button dismisses the dialog first and then reports its index (0 for the
 * first button) to the ButtonCallback.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * Receives the index a label had in the setButtons call, not its position among the visible
     * buttons.
     */
    public interface ButtonCallback {
        void onButton(int which);
    }

    private final LinearLayout root;
    /**
     * Holds the buttons. It is kept apart from root so it can be added below every other view at
     * show time.
     */
    private final LinearLayout buttonBar;
    private ButtonCallback callback;

    public ConfirmDialog(Context context) {
        super(context, R.style.Dialog);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dip2px(20);
        root.setPadding(pad, pad, pad, DensityUtil.dip2px(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtil.dip2px(10));
        root.setBackground(bg);
        // Keeps short messages from producing a narrow dialog: the root is at least 280 dp wide.
        root.setMinimumWidth(DensityUtil.dip2px(280));
        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.END);
        setContentView(root);
    }

    public ConfirmDialog setIcon(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageView icon = new ImageView(getContext());
            int size = DensityUtil.dip2px(64);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = DensityUtil.dip2px(10);
            root.addView(icon, lp);
            ImageLoader.getInstance().loadImage(icon, iconUrl);
        }
        return this;
    }

    public ConfirmDialog setTitleText(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setTextSize(18);
            tv.setTextColor(Color.BLACK);
            tv.setPadding(0, 0, 0, DensityUtil.dip2px(10));
            root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            TextView tv = new TextView(getContext());
            tv.setText(message);
            tv.setTextSize(15);
            tv.setTextColor(Color.DKGRAY);
            tv.setPadding(0, 0, 0, DensityUtil.dip2px(8));
            root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    /**
     * Each line becomes its own message view, so null or empty entries are skipped and a null
     * array adds nothing.
     */
    public ConfirmDialog setLines(String[] lines) {
        if (lines != null) {
            for (String line : lines) {
                setMessage(line);
            }
        }
        return this;
    }

    /**
     * Buttons keep the given order; empty labels are skipped but keep their index.
     */
    public ConfirmDialog setButtons(CharSequence... labels) {
        for (int i = 0; i < labels.length; i++) {
            if (TextUtils.isEmpty(labels[i])) {
                continue;
            }
            // Copied into a final local so each listener keeps its own index. With labels ("OK",
            // "", "Cancel") the two buttons report 0 and 2.
            final int which = i;
            Button b = new Button(getContext());
            b.setText(labels[i]);
            b.setAllCaps(false);
            b.setBackgroundColor(Color.TRANSPARENT);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means a callback that opens another dialog
                    // does so after this one has closed.
                    dismiss();
                    if (callback != null) {
                        callback.onButton(which);
                    }
                }
            });
            // Buttons go in label order and are packed to the end of the bar. Calling setButtons
            // again adds more buttons whose indexes restart at 0.
            buttonBar.addView(b);
        }
        return this;
    }

    public ConfirmDialog setButtonCallback(ButtonCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void show() {
        // The parent check keeps a second show() from adding the bar twice, which would throw
        // because a view can have only one parent.
        if (buttonBar.getParent() == null) {
            root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        super.show();
    }
}
