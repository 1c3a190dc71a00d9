/*
 * Holds the single image container of a profile-page row and has no bind logic.
 */
package com.brarano.app.ui.adapter.me;

import android.widget.RelativeLayout;

public class MeImageHolder extends MeBaseHolder<Object> {
    RelativeLayout rlImage;
}
