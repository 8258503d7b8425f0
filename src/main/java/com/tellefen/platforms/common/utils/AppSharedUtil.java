/*
 * Stores strings under keys in one private preferences file and reads them back; each call fetches
 * the file from the Context it is given.
 */
package com.tellefen.platforms.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store: one private SharedPreferences file.
 */
public class AppSharedUtil {
    private static final String FILE_NAME = "app_shared";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a get right after this sees
        // the value.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns the stored value, or defaultValue when the key has none.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        Object value = prefs(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
