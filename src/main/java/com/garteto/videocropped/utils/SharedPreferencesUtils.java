package com.garteto.videocropped.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences.
 */
public class SharedPreferencesUtils {

    /**
     * Stores the value under the key with the editor call of its type; any other type is stored as
     * its string.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Strings, Doubles and null all land here; null is stored as the text "null", and a
            // Double reads back only as a string.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background; the in-memory value is visible at once.
        editor.apply();
    }
}
