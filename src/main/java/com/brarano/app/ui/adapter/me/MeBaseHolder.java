/*
 * Base class for the profile-page holders. Its constructor passes null to BaseViewHolder in place
 * of an item view.
 */
package com.brarano.app.ui.adapter.me;

import com.brarano.app.ui.adapter.base.BaseViewHolder;

public abstract class MeBaseHolder<T> extends BaseViewHolder<T> {
    protected MeBaseHolder() {
        super(null);
    }
}
