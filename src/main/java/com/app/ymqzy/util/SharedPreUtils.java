/*
 * Each call opens the private "config" file through APP.getContext(), and missing keys read as
 * false or 0. Writes use apply, which updates memory at once and saves to disk later, so a read
 * right after a put already sees the new value.
 */
package com.app.ymqzy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.ymqzy.APP;

/** The app's one SharedPreferences file. */
public class SharedPreUtils {

    private static SharedPreferences getSp() {
        return APP.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        return getSp().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }
}
