package com.brarano.app.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading state of a screen: a progress indicator laid over the screen's content container
 * that, while visible, also keeps touches from reaching the views below. attach (or init) puts the
 * indicator in place, hidden; dismiss hides it; detach (or release) takes it away again.
 */
public class LoadingStateHelper {

    private final Activity activity;
    private final View container;
    private FrameLayout overlay;

    public LoadingStateHelper(Activity activity, View container) {
        this.activity = activity;
        this.container = container;
    }

    public void attach() {
        if (overlay != null || activity == null) {
            return;
        }
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (host == null && container != null && container.getParent() instanceof ViewGroup) {
            host = (ViewGroup) container.getParent();
        }
        if (host == null) {
            return;
        }
        overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        overlay.setVisibility(View.GONE);
        ProgressBar progress = new ProgressBar(activity);
        overlay.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        host.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void init() {
        attach();
    }

    /** Ends the loading state: the indicator is hidden and the screen takes touches again. */
    public void dismiss() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    public void detach() {
        if (overlay == null) {
            return;
        }
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    public void release() {
        detach();
    }
}
