/*
 * A banner listing missing camera and microphone permissions, one row each, with a close icon and
 * an open button that launches the app's system settings page. refreshVisibility rechecks both
 * permissions and shows the banner only when at least one is missing and it has not been closed.
 * The hided flag set by the close icon stays set until setHided clears it. From Android M on, a
 * permission counts as held only if both the runtime grant and its app-op allow it; earlier
 * versions treat every permission as held.
 */
package com.brarano.app.ui.video;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import com.halolo.me.R;
import com.brarano.app.util.StringUtils;

public class McNewPermissonView extends LinearLayout implements View.OnClickListener {
    private RelativeLayout cameraLayout;

    private RelativeLayout audioLayout;

    /**
     * Set by the close icon and through setHided; while true, refreshVisibility keeps the banner
     * GONE.
     */
    private boolean hided = false;

    public McNewPermissonView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_new_mc_permisson, this);

        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.tvOpen).setOnClickListener(this);

        cameraLayout = view.findViewById(R.id.rlCamera);
        audioLayout = view.findViewById(R.id.rlAudio);

        // A view built visible is rechecked at once, so it ends up GONE when both permissions are
        // already held.
        if (getVisibility() == VISIBLE) {
            refreshVisibility();
        }
    }

    private void openSettings() {
        openAppSettings(getContext());
    }

    private boolean hasAudioPermission() {
        boolean hasPermission = checkPermission(Manifest.permission.RECORD_AUDIO);
        return hasPermission;
    }

    private boolean hasCameraPermission() {
        boolean hasPermission = checkPermission(Manifest.permission.CAMERA);
        return hasPermission;
    }

    /**
     * A null context does nothing. NEW_TASK lets startActivity work from a context that is not an
     * Activity. On Gingerbread and later, a package: URI opens this app's details screen; the
     * FROYO branch uses the older InstalledAppDetails component.
     */
    public void openAppSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            i.setData(uri);
        } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
            i.setAction(Intent.ACTION_VIEW);
            i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            i.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }

        context.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // Closing hides the banner and sets hided so that later refreshes keep it hidden; the open
        // button leaves the banner as it is.
        switch (v.getId()) {
            case R.id.ivClose:
                hide();
                hided = true;
                break;
            case R.id.tvOpen:
                openSettings();
                break;
        }
    }

    public void setHided(boolean hided) {
        this.hided = hided;
    }

    public McNewPermissonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McNewPermissonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void refreshVisibility() {
        // The banner starts hidden and either missing permission turns it back on, so with both
        // held it stays GONE. For example, audio granted and camera denied show the banner with
        // only the camera row.
        setVisibility(GONE);

        // When closed, the rows keep their previous visibility because the banner itself stays
        // GONE.
        if (hided) {
            return;
        }

        if (hasAudioPermission()) {
            audioLayout.setVisibility(GONE);
        } else {
            audioLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }

        if (hasCameraPermission()) {
            cameraLayout.setVisibility(GONE);
        } else {
            cameraLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }

    public McNewPermissonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private boolean checkPermission(String permission) {
        boolean result = false;
        Context context = getContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null && permission != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                // A grant alone is not enough: the permission is mapped to its app-op, and noting
                // that op must return MODE_ALLOWED. A blank op name counts as not held.
                String permission2 = AppOpsManagerCompat.permissionToOp(permission);

                if (!StringUtils.isBlank(permission2) && AppOpsManagerCompat.noteProxyOpNoThrow(context, permission2, context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                    result = true;
                }
            }
        } else {
            // Before M, permissions are granted at install time, so the check treats them as held.
            result = true;
        }

        return result;
    }

    public void hide() {
        setVisibility(GONE);
    }
}
