/*
 * Binds the fragment's surfaceView field to the view with id surfaceView inside the given source
 * view, failing if that view is missing or not a SurfaceView. unbind clears the field.
 */
package com.brarano.app.ui.video;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class IJKVideoFrageMent_ViewBinding implements Unbinder {
    private IJKVideoFrageMent target;

    public IJKVideoFrageMent_ViewBinding(IJKVideoFrageMent target, View source) {
        this.target = target;

        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    }

    @Override
    public void unbind() {
        IJKVideoFrageMent target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of touching a
        // released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
    }
}
