// Stand-in for shawnlin's PreferencesManager: static access to one SharedPreferences file, opened by init().
package com.shawnlin.preferencesmanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The static getters and setters need init() to have run first. getString returns null for a
 * missing key; putString with null removes the key.
 */
public class PreferencesManager {

    private static SharedPreferences preferences;

    private final Context context;
    private String name;

    public PreferencesManager(Context context) {
        this.context = context;
    }

    public PreferencesManager setName(String name) {
        this.name = name;
        return this;
    }

    public void init() {
        String fileName = name != null ? name : context.getPackageName();
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences preferences() {
        if (preferences == null) {
            throw new IllegalStateException("PreferencesManager.init() has not been called");
        }
        return preferences;
    }
}
