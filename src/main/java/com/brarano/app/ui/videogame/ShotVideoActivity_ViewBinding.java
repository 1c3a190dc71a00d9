/*
 * Binds ShotVideoActivity's pager field and wires the left and right icons to onIvLeftClick and
 * onIvRightClick through debounced listeners. unbind clears the field, detaches both listeners,
 * and throws if it is called a second time.
 */
package com.brarano.app.ui.videogame;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

public class ShotVideoActivity_ViewBinding implements Unbinder {
    private ShotVideoActivity target;

    private View viewIvRight;
    private View viewIvLeft;

    public ShotVideoActivity_ViewBinding(final ShotVideoActivity target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CCViewPager.class);

        // The icons are looked up only for their click handlers, and the activity has no fields
        // for them; these references exist so unbind can detach the listeners.
        View viewIvRight = Utils.findRequiredView(source, R.id.ivRight, "method 'onIvRightClick'");
        this.viewIvRight = viewIvRight;
        viewIvRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvRightClick();
            }
        });

        View viewIvLeft = Utils.findRequiredView(source, R.id.ivLeft, "method 'onIvLeftClick'");
        this.viewIvLeft = viewIvLeft;
        viewIvLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvLeftClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShotVideoActivity target = this.target;
        // A null target means the bindings were already cleared, so the listener views are no
        // longer available.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewpager = null;
            this.viewIvRight.setOnClickListener(null);
            this.viewIvRight = null;
            this.viewIvLeft.setOnClickListener(null);
            this.viewIvLeft = null;
        }
    }
}
