/*
 * Holds the single tvSocoNum label of a profile-page row and has no bind logic of its own.
 */
package com.brarano.app.ui.adapter.me;

import android.widget.TextView;

class MeCandyHolder extends MeBaseHolder<Object> {
    TextView tvSocoNum;
}
