/*
 * Collects device facts through the application context held by MeowApp, asking the package
 * manager, telephony, connectivity, activity and settings services. Each getter handles a missing
 * service or a null answer by returning "", "none" or 0 instead of throwing. The network type is
 * read in two steps: first the transport, then, for cellular, the radio subtype. The device
 * identifier prefers the IMEI only when the Android version and the phone-state permission both
 * allow it, and otherwise uses ANDROID_ID.
 */
package com.brarano.app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.brarano.app.core.MeowApp;

import java.util.Locale;

/**
 * Facts about the device that requests carry: app and OS version, network kind and carrier,
 * region, a device identifier and memory figures.
 */
public class DeviceInfo {

    /**
     * All getters read system services from the app-wide context, so they need no Context argument
     * and do not hold an activity.
     */
    private static Context context() {
        return MeowApp.getAppContext();
    }

    /** The app's version name, "" when it cannot be read. */
    public static String getAppVersion() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            // versionName can be null when the manifest sets none, so it is mapped to "" like a
            // lookup failure.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The Android release, e.g. "13". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isWifi() {
        return NetworkUtils.isWifi();
    }

    /** The name of the mobile network operator, "" without a SIM. */
    public static String getCarrier() {
        // getSystemService can return null, so the operator name is read only when the service
        // exists, and a null name becomes "".
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile" (other cellular), "other" or "none". */
    @SuppressLint("MissingPermission")
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but not connected, such as one still connecting, is reported
        // as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Transports that are neither Wi-Fi nor cellular, such as Ethernet or Bluetooth, fall into
        // "other" before the cellular subtype is checked.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "other";
        }
        // The subtype is the cellular radio technology, grouped into generations; any code not
        // listed here, including unknown ones, returns "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, cellular service carried over Wi-Fi, is reported in the same bucket as LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /** The SIM's country (upper case), or the device locale's country without a SIM. */
    public static String getRegion() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String region = tm == null ? null : tm.getSimCountryIso();
        // An empty SIM country also falls back to the locale, so a device without a SIM still
        // reports the country of its default locale.
        if (region == null || region.length() == 0) {
            region = Locale.getDefault().getCountry();
        }
        // Upper-casing uses Locale.US so the result does not depend on the device language, for
        // example "us" becomes "US".
        return region == null ? "" : region.toUpperCase(Locale.US);
    }

    /**
     * The IMEI where the system still hands it out (before Android 10, with the phone permission),
     * otherwise the ANDROID_ID of this device and app signer.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context context = context();
        // From Android 10 on, getDeviceId is not available to ordinary apps, so the IMEI is tried
        // only on older versions and only when the phone-state permission is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId can return null or an empty string, for example on devices without
                // telephony, in which case ANDROID_ID is used instead.
                String imei = tm == null ? null : tm.getDeviceId();
                if (imei != null && imei.length() > 0) {
                    return imei;
                }
            } catch (SecurityException e) {
                // fall back to ANDROID_ID
            }
        }
        // ANDROID_ID stays the same for a given app signer, user and device until a factory reset.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static int getAvailableMemoryMb() {
        ActivityManager.MemoryInfo info = memoryInfo();
        // Bytes are divided by 1,048,576 and truncated, so 8,589,934,592 bytes gives 8192 MB; a
        // missing service gives 0.
        return info == null ? 0 : (int) (info.availMem / (1024 * 1024));
    }

    public static int getTotalMemoryMb() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0 : (int) (info.totalMem / (1024 * 1024));
    }

    /**
     * MemoryInfo is an output parameter that getMemoryInfo fills in; null is returned only when
     * the activity service is missing.
     */
    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
