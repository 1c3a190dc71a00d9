/*
 * Keeps the app's saved values in one private SharedPreferences file through static methods that
 * reopen it by name on each call. String values go through get and put, so a missing key reads as
 * null; other types use typed getters with their own defaults. Writes use apply, so they reach
 * disk in the background but are seen at once by later reads. The user profile is stored as Gson
 * JSON, and several getters are only second names that read the same key as another.
 */
package com.brarano.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.GeoSettings;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * What the app keeps between starts: the account and how it signed in, the device, the place and
 * the language, and a few times and flags. One SharedPreferences file.
 */
public class AppPrefs {

    private static final String FILE = "app_prefs";
    /**
     * One day in milliseconds, 86,400,000; the L keeps the product in long.
     */
    private static final long VERSION_CHECK_INTERVAL = 24L * 60 * 60 * 1000;

    /**
     * These strings are the stored names; renaming one makes values saved under the old name
     * unreadable here.
     */
    private static final String UID = "uid";
    /**
     * ACCESS_TOKEN holds the session token read by getSessionToken, while getAccessToken reads
     * AUTH_TOKEN.
     */
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String DEVICE_ID = "device_id";
    private static final String REGISTERED = "registered";
    private static final String SIGN_TYPE = "sign_type";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String COUNTRY_CODE = "country_code";
    private static final String PASSWORD = "password";
    private static final String ACCOUNT_NAME = "account_name";
    private static final String AUTH_ID = "auth_id";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String COUNTRY = "country";
    private static final String COIN_RATE = "coin_rate";
    private static final String GEO_SETTINGS = "geo_settings";
    private static final String PUSH_TYPE = "push_type";
    private static final String USER_PROFILE = "user_profile";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String LOCATION = "location";
    private static final String LANGUAGE_CODE = "language_code";
    private static final String LANGUAGE_INDEX = "language_index";
    private static final String CUA_SUFFIX = "cua_suffix";
    private static final String LAST_ALBUM_TIP = "last_album_tip";
    private static final String LAST_PRIVATE_TIP = "last_private_tip";
    private static final String LAST_NETWORK = "last_network";
    private static final String VERSION_CHECKED = "version_checked";
    private static final String DOWNLOAD_ID = "download_id";

    /**
     * Every call uses the context from MeowApp.getAppContext, so it must be available before the
     * first read or write.
     */
    private static SharedPreferences prefs() {
        return MeowApp.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * A value saved under the key with another type makes getString throw ClassCastException.
     */
    private static String get(String key) {
        return prefs().getString(key, null);
    }

    /**
     * putString with a null value removes the key, so saving null clears a stored string.
     */
    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // account

    public static String getUid() {
        return get(UID);
    }

    public static void saveUid(String uid) {
        put(UID, uid);
    }

    public static String getRefreshToken() {
        return get(REFRESH_TOKEN);
    }

    public static void saveRefreshToken(String token) {
        put(REFRESH_TOKEN, token);
    }

    public static String getSessionToken() {
        return get(ACCESS_TOKEN);
    }

    public static void saveSessionToken(String token) {
        put(ACCESS_TOKEN, token);
    }

    public static String getSavedDeviceId() {
        return get(DEVICE_ID);
    }

    public static void saveDeviceId(String deviceId) {
        put(DEVICE_ID, deviceId);
    }

    /**
     * Nothing in this class sets the flag back to false.
     */
    public static void markRegistered() {
        prefs().edit().putBoolean(REGISTERED, true).apply();
    }

    public static boolean isRegistered() {
        return prefs().getBoolean(REGISTERED, false);
    }

    // how the account signs in again

    public static int getSignType() {
        // 0 means no sign type was saved.
        return prefs().getInt(SIGN_TYPE, 0);
    }

    public static int getLoginType() {
        // The other aliases here, for phone number, country code, account name, auth id and auth
        // token, likewise read the key of the method they call.
        return getSignType();
    }

    public static void saveSignType(Object signType) {
        // The value is parsed from its string form: Integer 3 and "3" both save 3, while null or
        // "3.0" fail and save 0, replacing the previous type.
        int type = 0;
        try {
            type = Integer.parseInt(String.valueOf(signType));
        } catch (NumberFormatException e) {
            // not a sign type: nothing to sign in with again
        }
        prefs().edit().putInt(SIGN_TYPE, type).apply();
    }

    public static String getPhoneNumber() {
        return get(PHONE_NUMBER);
    }

    public static String getPhoneNum() {
        return getPhoneNumber();
    }

    public static void savePhoneNumber(String phoneNumber) {
        put(PHONE_NUMBER, phoneNumber);
    }

    public static String getCountryCode() {
        return get(COUNTRY_CODE);
    }

    public static String getCode() {
        return getCountryCode();
    }

    public static void saveCountryCode(Object countryCode) {
        // Any object is stored as its string, so Integer 86 becomes "86"; null removes the key.
        put(COUNTRY_CODE, countryCode == null ? null : String.valueOf(countryCode));
    }

    public static String getPassword() {
        return get(PASSWORD);
    }

    public static void savePassword(String password) {
        put(PASSWORD, password);
    }

    public static String getAccountName() {
        return get(ACCOUNT_NAME);
    }

    public static String getSavedUsername() {
        return getAccountName();
    }

    public static void saveAccountName(String accountName) {
        put(ACCOUNT_NAME, accountName);
    }

    public static String getAuthId() {
        return get(AUTH_ID);
    }

    public static String getOpenId() {
        return getAuthId();
    }

    public static void saveAuthId(String authId) {
        put(AUTH_ID, authId);
    }

    /** The token that signed in with the auth id (sign types 3, 6 and 8). */
    public static String getAccessToken() {
        return get(AUTH_TOKEN);
    }

    public static String getAuthToken() {
        return getAccessToken();
    }

    public static String getOpenIdToken() {
        return getAccessToken();
    }

    public static void saveAccessToken(String token) {
        put(AUTH_TOKEN, token);
    }

    // profile and settings from the backend

    public static void saveCoinRate(float rate) {
        prefs().edit().putFloat(COIN_RATE, rate).apply();
    }

    public static float getCoinRate() {
        // 0 until a rate has been saved.
        return prefs().getFloat(COIN_RATE, 0f);
    }

    public static void saveGeoSettings(GeoSettings settings) {
        put(GEO_SETTINGS, settings == null ? null : new Gson().toJson(settings));
    }

    /** The push switch as last set: 1 on (until set), 0 off. */
    public static int getPushType() {
        return prefs().getInt(PUSH_TYPE, 1);
    }

    public static void savePushType(int pushType) {
        prefs().edit().putInt(PUSH_TYPE, pushType).apply();
    }

    public static void saveUserProfile(UserProfile profile) {
        put(USER_PROFILE, profile == null ? null : new Gson().toJson(profile));
    }

    public static UserProfile getUserProfile() {
        String json = get(USER_PROFILE);
        // A fresh Gson parses the stored JSON on each call, so each read returns a new object;
        // null when nothing is stored.
        return json == null ? null : new Gson().fromJson(json, UserProfile.class);
    }

    // place

    /** The country that the geolocation service gave. */
    public static String getGcfCountry() {
        return get(COUNTRY);
    }

    public static void saveCountry(String country) {
        // The same key that getGcfCountry reads.
        put(COUNTRY, country);
    }

    public static String getLatitude() {
        return get(LATITUDE);
    }

    public static void setLatitude(String latitude) {
        // Latitude, longitude and location are separate strings, each saved by its own call.
        put(LATITUDE, latitude);
    }

    public static String getLongitude() {
        return get(LONGITUDE);
    }

    public static void setLongitude(String longitude) {
        put(LONGITUDE, longitude);
    }

    public static String getLocation() {
        return get(LOCATION);
    }

    public static void setLocation(String location) {
        put(LOCATION, location);
    }

    // language

    public static String getLanguage() {
        // The device language is only the default, read at each call and not stored, so until a
        // code is set the result follows locale changes.
        return prefs().getString(LANGUAGE_CODE, Locale.getDefault().getLanguage());
    }

    public static void setLanguageCode(String code) {
        put(LANGUAGE_CODE, code);
    }

    public static int getLanguageIndex() {
        // -1 means no language has been chosen.
        return prefs().getInt(LANGUAGE_INDEX, -1);
    }

    public static void setLanguageIndex(int index) {
        prefs().edit().putInt(LANGUAGE_INDEX, index).apply();
    }

    public static String getCuaSuffix() {
        return get(CUA_SUFFIX);
    }

    // times and flags

    public static long getLastAlbumTipTime() {
        // 0 means never shown.
        return prefs().getLong(LAST_ALBUM_TIP, 0L);
    }

    public static void setLastAlbumTipTime(long time) {
        // Times are whatever long the caller passes; the getters only hand back the stored value.
        prefs().edit().putLong(LAST_ALBUM_TIP, time).apply();
    }

    public static long getLastPrivateTipTime() {
        return prefs().getLong(LAST_PRIVATE_TIP, 0L);
    }

    public static void setLastPrivateTipTime(long time) {
        prefs().edit().putLong(LAST_PRIVATE_TIP, time).apply();
    }

    public static boolean isLastNetworkAvailable() {
        // Reads as available until a state has been recorded.
        return prefs().getBoolean(LAST_NETWORK, true);
    }

    public static void setLastNetworkAvailable(boolean available) {
        prefs().edit().putBoolean(LAST_NETWORK, available).apply();
    }

    /** Once a day at most. */
    public static boolean isVersionCheckDue() {
        // A check never marked reads 0 and is due at once; after marking at time T it is due again
        // from T plus 24 hours.
        return System.currentTimeMillis() - prefs().getLong(VERSION_CHECKED, 0L) >= VERSION_CHECK_INTERVAL;
    }

    public static void markVersionChecked() {
        // Stores the current wall-clock time, which isVersionCheckDue measures from.
        prefs().edit().putLong(VERSION_CHECKED, System.currentTimeMillis()).apply();
    }

    public static long getDownloadId() {
        // -1 means no download id is stored.
        return prefs().getLong(DOWNLOAD_ID, -1L);
    }

    public static void saveDownloadId(long id) {
        prefs().edit().putLong(DOWNLOAD_ID, id).apply();
    }
}
