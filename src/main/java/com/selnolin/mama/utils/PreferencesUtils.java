/*
 * Typed get and put helpers over one private SharedPreferences file, so every caller reads and
 * writes the same store. A missing key reads as null, false or 0, depending on the getter.
 */
package com.selnolin.mama.utils;

import android.content.Context;
import android.content.SharedPreferences;

// 用户数据保存在 "HRZY"，退出登录时整体清除
public class PreferencesUtils {
    private static final String NAME = "HRZY";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
