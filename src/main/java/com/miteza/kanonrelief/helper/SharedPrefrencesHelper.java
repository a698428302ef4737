/*
 * Wraps one private SharedPreferences file for string and int settings. Writes use apply, so they
 * update memory at once and reach disk in the background.
 */
package com.miteza.kanonrelief.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file.
 */
public class SharedPrefrencesHelper {
    /**
     * Every key of the app shares this file, so renaming it would lose all stored settings.
     */
    private static final String PREFS_NAME = "kanonrelief";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is unset.
     */
    public static String getStringPref(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setStringPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Reads a setting the way the SOAP screens read "ServerURL": from the same store, with the
     * server address in G when it is unset.
     */
    public static String getString(Context context, String key) {
        String value = getStringPref(context, key);
        // Only the ServerURL key has a fallback; every other key behaves exactly like
        // getStringPref.
        if (value.isEmpty() && key.equals("ServerURL"))
            return G.ServerURLPeysepar;
        return value;
    }

    public static int getIntPref(Context context, String key) {
        // An unset int reads as 0, which the badge counters in MyClass rely on as their starting
        // value.
        return prefs(context).getInt(key, 0);
    }

    public static void setIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setPelakNumber(Context context, String key, String value) {
        setStringPref(context, key, value);
    }
}
