/*
 * Stores the night-mode flag in the private savepref preferences through a static handle, which
 * each new instance replaces.
 */
package com.games.free_games.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. Creating one points the static methods at the given context's preferences,
 * so callers create it before they read.
 */
public class SavePref {

    private static SharedPreferences sharedPreferences;

    public SavePref(Context context) {
        sharedPreferences = context.getSharedPreferences("savepref", Context.MODE_PRIVATE);
    }

    public static Boolean getNightMode(String key) {
        // Defaults to false, so night mode stays off until it is first set.
        return sharedPreferences.getBoolean(key, false);
    }

    public static void setNightMode(String key, boolean value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
