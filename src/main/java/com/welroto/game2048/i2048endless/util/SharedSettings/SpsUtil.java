/*
 * Static shortcuts to the SharedPreferencesSettings object held by XBYApplication, fetched anew on
 * every call. Each getter passes a key and a default to getPreferenceValue, and each save passes a
 * key and value to setPreferenceValue. Getters without a default use 0, 0L, 0.0f or the empty
 * string.
 */
package com.welroto.game2048.i2048endless.util.SharedSettings;

import com.welroto.game2048.i2048endless.XBYApplication;

public class SpsUtil {
    public static SharedPreferencesSettings getSpsSettings() {
        return XBYApplication.getSharedPreferencesSettings();
    }

    public static int getInt(String key) {
        return getSpsSettings().getPreferenceValue(key, 0);
    }

    public static int getInt(String key, int DefValue) {
        return getSpsSettings().getPreferenceValue(key, DefValue);
    }

    public static long getLong(String key) {
        return getSpsSettings().getPreferenceValue(key, 0L);
    }

    public static long getLong(String key, Long DefValue) {
        return getSpsSettings().getPreferenceValue(key, DefValue);
    }

    public static float getFloat(String key) {
        // The cast makes the default a float, so the float form of getPreferenceValue is chosen
        // and its result matches the float return type.
        return getSpsSettings().getPreferenceValue(key, (float) 0.0);
    }

    public static float getFloat(String key, float DefValue) {
        return getSpsSettings().getPreferenceValue(key, DefValue);
    }

    /*********
     * 获取值   sprts
     *
     * @param key 键
     */
    public static String getString(String key) {
        return getSpsSettings().getPreferenceValue(key, "");
    }

    /*********
     * 获取值   sprts
     *
     * @param key 键
     */
    public static String getString(String key, String DefValue) {
        return getSpsSettings().getPreferenceValue(key, DefValue);
    }

    public static boolean getBool(String key, Boolean DefValue) {
        return getSpsSettings().getPreferenceValue(key, DefValue);
    }

    /*********
     * 保存值  sprts
     *
     * @param key   键
     * @param value 值
     */
    public static void save(String key, String value) {
        getSpsSettings().setPreferenceValue(key, value);
    }
    /**
     * These save overloads differ only in value type, and the argument's compile-time type decides
     * which setPreferenceValue form stores it: a literal 5 goes to the int form, 5L to the long
     * form.
     */
    public static void save(String key, int value) {
        getSpsSettings().setPreferenceValue(key, value);
    }
    public static void save(String key, long value) {
        getSpsSettings().setPreferenceValue(key, value);
    }
    public static void save(String key, float value) {
        getSpsSettings().setPreferenceValue(key, value);
    }
    public static void save(String key, boolean value) {
        getSpsSettings().setPreferenceValue(key, value);
    }
}
