package com.welroto.game2048.i2048endless.util.SharedSettings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes on the app's one preferences file. Every instance opens the same file,
 * so values written through SpsUtil (the application's instance) are seen by the activity's own
 * instance and the other way round.
 */
public class SharedPreferencesSettings {

    private static final String PREFERENCES_NAME = "i2048endless_settings";

    private final SharedPreferences sp;

    public SharedPreferencesSettings(Context context) {
        sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A value stored under a key with one type and read back with another type's getter throws
     * ClassCastException.
     */
    public int getPreferenceValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getPreferenceValue(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public float getPreferenceValue(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    /**
     * defValue is returned only when the key is absent.
     */
    public String getPreferenceValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getPreferenceValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setPreferenceValue(String key, int value) {
        // apply() updates the in-memory values at once and writes the file in the background, so
        // any instance in this process sees the new value immediately.
        sp.edit().putInt(key, value).apply();
    }

    public void setPreferenceValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void setPreferenceValue(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void setPreferenceValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setPreferenceValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
