/*
 * A static wrapper over one private SharedPreferences file named after the package. init must run
 * before any read or write, because until then preferences is null.
 */
package com.sollemex.a21bcsforum.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the signed-in member's values and the "loggedIn" flag.
 */
public class SharedPref {
    private static SharedPreferences preferences;

    private SharedPref() {
    }

    public static void init(Context context) {
        // Using the application context keeps the static field from holding an activity.
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String read(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static boolean read(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void write(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the write sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static void write(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
