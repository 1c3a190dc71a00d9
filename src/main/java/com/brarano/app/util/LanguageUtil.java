package com.brarano.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.brarano.app.core.MeowApp;

import java.util.Locale;

/**
 * The app language the user picked in the language list (kept in AppPrefs as index and code),
 * applied to the app's resources and to every activity's context. Until the user picks one, the
 * system language is used.
 */
public class LanguageUtil {

    /** The languages the app has texts for (res/values and res/values-es). */
    private static final String[] CODES = {
            "en", "es"
    };

    /** Each language's name in that language, as the picker lists it. */
    private static final String[] NAMES = {
            "English", "Español"
    };

    public static String[] getLanguageNames() {
        return NAMES.clone();
    }

    public static String[] getLanguageCodes() {
        return CODES.clone();
    }

    /**
     * The picked row; before the user picks, the row of the system language, or English when the
     * list does not have it.
     */
    public static int getSelectedIndex() {
        int index = AppPrefs.getLanguageIndex();
        if (index >= 0 && index < CODES.length) {
            return index;
        }
        String system = Locale.getDefault().getLanguage();
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(system)) {
                return i;
            }
        }
        return 0;
    }

    /** The code of the app language: the picked one, else the system's. */
    public static String getLanguageCode() {
        String code = AppPrefs.getLanguage();
        if (StringUtils.isEmpty(code)) {
            code = Locale.getDefault().getLanguage();
        }
        return code;
    }

    private static boolean hasPickedLanguage() {
        return AppPrefs.getLanguageIndex() >= 0;
    }

    /** A context whose resources use the picked language; the base itself when none was picked. */
    public static Context wrapContext(Context base) {
        if (base == null || !hasPickedLanguage()) {
            return base;
        }
        Locale locale = new Locale(getLanguageCode());
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }

    /** Switches the application's resources (and the default locale) to the picked language. */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(MeowApp app) {
        if (app == null) {
            return;
        }
        Locale locale = new Locale(getLanguageCode());
        Locale.setDefault(locale);
        Resources resources = app.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
