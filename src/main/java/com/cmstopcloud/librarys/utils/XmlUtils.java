/*
 * Reads and writes int, boolean and String settings by key in one private preferences file. Every
 * instance opens the same file through the application context, so a value written through one
 * instance is seen by all the others.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file "cj_yun_prefs".
 */
public class XmlUtils {
    private static final String PREFS_NAME = "cj_yun_prefs";
    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        // The application context is used so that an instance never holds on to the Activity it
        // was made from.
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper over the context's preferences, which Android itself caches per file.
     */
    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context);
    }

    public void saveKey(String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after it already sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public void saveKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A key stored under another type makes the typed getters throw ClassCastException instead of
     * returning defValue.
     */
    public int getKeyIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
