/*
 * A text strip that checks camera and record-audio permission each time show() runs, and hides
 * itself when both are granted. Every constructor calls init(), which calls show() right away if
 * the view starts out visible. Tapping the strip opens the app's system settings page as a new
 * task.
 */
package com.brarano.app.ui.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.halolo.me.R;

/**
 * Strip asking for the camera and microphone access a video call needs. show() displays it only
 * while one of them is missing, naming what is missing; a tap opens the app's settings page.
 */
public class McPermissionsView extends AppCompatTextView implements View.OnClickListener {

    public McPermissionsView(Context context) {
        super(context);
        init();
    }

    public McPermissionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public McPermissionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#CCF44336"));
        setOnClickListener(this);
        // Only a view that starts visible runs the check here; one declared gone in its layout
        // stays gone until a caller runs show().
        if (getVisibility() == VISIBLE) {
            show();
        }
    }

    /**
     * True only when the runtime check reports PERMISSION_GRANTED; any other state counts as
     * missing.
     */
    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void show() {
        boolean camera = granted(Manifest.permission.CAMERA);
        boolean audio = granted(Manifest.permission.RECORD_AUDIO);
        if (camera && audio) {
            setVisibility(GONE);
            return;
        }
        // Picks one of three texts: both missing, only the camera missing, or only audio missing
        // (the final else, where the camera must be granted).
        if (!camera && !audio) {
            setText(R.string.perm_camera_audio_hint);
        } else if (!camera) {
            setText(R.string.perm_camera_hint);
        } else {
            setText(R.string.perm_audio_hint);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Hides without checking permissions; a later show() checks them again and decides visibility
     * afresh.
     */
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getContext().getPackageName(), null));
        // getContext() need not be an Activity, and starting an activity from a context that is
        // not an Activity requires NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(i);
    }
}
