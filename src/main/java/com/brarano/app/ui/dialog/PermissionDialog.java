package com.brarano.app.ui.dialog;

import android.content.Context;

import com.halolo.me.R;

/**
 * Tells the user that the camera and microphone permissions are needed and offers to open the
 * system settings. Choice 0 is "open settings", choice 1 is "cancel"; both close the dialog.
 */
public class PermissionDialog extends ConfirmDialog {

    public PermissionDialog(Context context, final ChoiceListener listener) {
        super(context);
        setTitleText(context.getString(R.string.tips));
        setMessage(context.getString(R.string.perm_camera_audio_hint));
        setButtons(context.getString(R.string.confirm), context.getString(R.string.cancel));
        setButtonCallback(new ButtonCallback() {
            @Override
            public void onButton(int which) {
                if (listener != null) {
                    ChoiceListener.ChoiceResult result = new ChoiceListener.ChoiceResult();
                    listener.onChoice(which, result);
                }
            }
        });
    }
}
