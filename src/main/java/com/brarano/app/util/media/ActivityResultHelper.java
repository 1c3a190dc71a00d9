package com.brarano.app.util.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runtime permissions of a screen. A helper is made for a fragment (create/with) or an activity,
 * is given the permissions it needs (addPermission) and a callback, and then either asks for the
 * missing ones (request) or only listens (setCallback). The answers come back through the
 * activity: BaseActivity hands onRequestPermissionsResult and onActivityResult to the static
 * methods here, which pass them to the helpers waiting for them. Returning from the system
 * settings page (openSettings) tells every listening helper that its permissions may have changed.
 */
public class ActivityResultHelper {

    /** Request code of the app settings page opened by openSettings. */
    public static final int REQUEST_CODE_SETTINGS = 0x7A01;
    private static final int DEFAULT_REQUEST_CODE = 0x7A02;

    /** Helpers that have a callback and whose screen is alive. */
    private static final List<ActivityResultHelper> helpers = new ArrayList<>();

    /** The runtime permissions the helpers ask for. */
    public static class PermissionType {
        public static final String CAMERA = Manifest.permission.CAMERA;
        public static final String AUDIO = Manifest.permission.RECORD_AUDIO;
        public static final String MICROPHONE = Manifest.permission.RECORD_AUDIO;
        public static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /**
     * Answers about the helper's permissions, with the helper's request code. Callers implement
     * the methods they care about: the helper reports a grant to both onPermissionGranted and
     * onGranted, a refusal to onPermissionDenied and to onDenied (or onNeverAskAgain when the
     * system will not ask again), and a return from the settings page to onPermissionChanged.
     */
    public interface PermissionCallback {
        default void onPermissionGranted(int requestCode) {
        }

        default void onPermissionDenied(int requestCode) {
        }

        default void onPermissionChanged(int requestCode) {
        }

        default void onGranted(int requestCode) {
        }

        default void onDenied(int requestCode) {
        }

        default void onNeverAskAgain(int requestCode) {
        }
    }

    private final Fragment fragment;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private int requestCode = DEFAULT_REQUEST_CODE;
    private PermissionCallback callback;
    /** Set by setCallback: the helper keeps listening after an answer. */
    private boolean listening;

    protected ActivityResultHelper(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public static ActivityResultHelper create(Fragment fragment) {
        return new ActivityResultHelper(fragment, null);
    }

    public static ActivityResultHelper with(Fragment fragment) {
        return create(fragment);
    }

    public ActivityResultHelper addPermission(String permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public ActivityResultHelper setRequestCode(int requestCode) {
        // ActivityCompat accepts only the lower 16 bits for requests of an activity.
        this.requestCode = requestCode & 0xFFFF;
        return this;
    }

    /** Listens for answers and setting changes without asking now. */
    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
        this.listening = true;
        register(this);
    }

    /**
     * Asks for the permissions that are missing; when none is, the callback hears the grant at
     * once.
     */
    public void request(PermissionCallback callback) {
        this.callback = callback;
        Activity host = host();
        if (host == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(host, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            notifyGranted();
            return;
        }
        register(this);
        ActivityCompat.requestPermissions(host, missing.toArray(new String[0]), requestCode);
    }

    private Activity host() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return activity;
    }

    private boolean isAlive() {
        if (fragment != null && (fragment.getActivity() == null || fragment.isDetached())) {
            return false;
        }
        Activity host = host();
        return host != null && !host.isFinishing() && !host.isDestroyed();
    }

    private void notifyGranted() {
        if (callback != null) {
            callback.onPermissionGranted(requestCode);
            callback.onGranted(requestCode);
        }
    }

    private void notifyDenied(boolean neverAskAgain) {
        if (callback != null) {
            callback.onPermissionDenied(requestCode);
            if (neverAskAgain) {
                callback.onNeverAskAgain(requestCode);
            } else {
                callback.onDenied(requestCode);
            }
        }
    }

    /** A newer helper of the same screen and request code takes the place of the older one. */
    private static synchronized void register(ActivityResultHelper helper) {
        Iterator<ActivityResultHelper> it = helpers.iterator();
        while (it.hasNext()) {
            ActivityResultHelper other = it.next();
            if (other != helper && other.requestCode == helper.requestCode
                    && other.fragment == helper.fragment && other.activity == helper.activity) {
                it.remove();
            }
        }
        if (!helpers.contains(helper)) {
            helpers.add(helper);
        }
    }

    private static synchronized void unregister(ActivityResultHelper helper) {
        helpers.remove(helper);
    }

    private static synchronized List<ActivityResultHelper> snapshot() {
        return new ArrayList<>(helpers);
    }

    public static boolean hasPermission(Context context, String permission) {
        Context ctx = context != null ? context : MeowApp.getAppContext();
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Hands the answer of a permission request to the helpers that asked with that code. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        for (ActivityResultHelper helper : snapshot()) {
            if (helper.requestCode != requestCode || helper.host() != activity) {
                continue;
            }
            boolean granted = grantResults != null && grantResults.length > 0;
            boolean neverAskAgain = false;
            for (int i = 0; grantResults != null && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    if (permissions != null && i < permissions.length
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        neverAskAgain = true;
                    }
                }
            }
            if (!helper.listening) {
                // A helper that only asked is done once it has its answer.
                unregister(helper);
            }
            if (granted) {
                helper.notifyGranted();
            } else {
                helper.notifyDenied(neverAskAgain);
            }
        }
    }

    /** On the way back from the settings page, every listening helper of the activity re-checks. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SETTINGS) {
            return;
        }
        for (ActivityResultHelper helper : snapshot()) {
            if (helper.callback != null && helper.host() == activity) {
                helper.callback.onPermissionChanged(helper.requestCode);
            }
        }
    }

    /** Drops the helpers whose screen is gone (called when an activity is destroyed). */
    public static synchronized void clear() {
        Iterator<ActivityResultHelper> it = helpers.iterator();
        while (it.hasNext()) {
            if (!it.next().isAlive()) {
                it.remove();
            }
        }
    }

    /** Opens this app's page in the system settings, where denied permissions can be turned on. */
    public static void openSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
        } catch (Exception e) {
            Logger.logException("openSettings", e);
        }
    }

    /** True when the system lets the app run in the background (battery optimisation is off). */
    public static boolean isBackgroundRunAllowed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // No battery optimisation before Android 6: background running is not restricted.
            return true;
        }
        Context context = MeowApp.getAppContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** Opens the system page where the user lets the app run in the background. */
    public static void openBackgroundSettings(Context context) {
        Context ctx = context != null ? context : MeowApp.getAppContext();
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            Logger.logException("openBackgroundSettings", e);
        }
    }
}
