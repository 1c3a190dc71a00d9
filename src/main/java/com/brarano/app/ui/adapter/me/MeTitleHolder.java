/*
 * Holds the title and content labels of a profile-page heading row and has no bind logic.
 */
package com.brarano.app.ui.adapter.me;

import android.widget.TextView;

class MeTitleHolder extends MeBaseHolder<Object> {
    TextView tvTitle;
    TextView tvContent;
}
