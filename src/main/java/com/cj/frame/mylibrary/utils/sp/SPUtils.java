/*
 * Reads and writes single values in one SharedPreferences file and picks the typed getter or
 * putter from the runtime class of the value passed in. Each call goes through the
 * SharedPreferences held by the instance. put commits with apply(), so a get right after it in the
 * same process already sees the new value while the disk write finishes in the background. A key
 * must be read with a default of the same kind it was written with, since SharedPreferences throws
 * ClassCastException on a type mismatch.
 */
package com.cj.frame.mylibrary.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.cj.frame.mylibrary.utils.Utils;


/**
 * SharedPreferences typed by the default value's class: Integer, Long, Boolean, Float, String and
 * Double (kept as its decimal string, since SharedPreferences has no double). getInstance() uses
 * the app's default preferences file; getInstance(name) a named file.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String fileName) {
        sp = Utils.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        // For package com.example.app this opens the file com.example.app_preferences.
        return getInstance(Utils.getAppContext().getPackageName() + "_preferences");
    }

    public static SPUtils getInstance(String fileName) {
        // Each call builds a new wrapper. The platform hands back the same SharedPreferences
        // object for the same file name, so all the wrappers share its contents.
        return new SPUtils(fileName);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value;
        if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            String stored = sp.getString(key, null);
            // A Double is stored as text, so put("k", 2.5) stores "2.5" and get("k", 0.0) returns
            // 2.5. Text that is not a number makes Double.valueOf throw NumberFormatException.
            value = stored == null ? defaultValue : Double.valueOf(stored);
        } else {
            // A null default, and any class not matched above, is read as a String. A non-null
            // default is passed as its String.valueOf form, so the result is always a String or
            // null.
            value = sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
        }
        return (T) value;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // Removing the key makes a later get return the caller's default.
            editor.remove(key);
        } else {
            // Doubles, Strings and any other object are all stored through String.valueOf.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void clear() {
        // Removes every key in this file only.
        sp.edit().clear().apply();
    }
}
