/*
 * Wraps one private SharedPreferences file behind static string getters, setters and removers, so
 * every screen reads and writes the same store. The getters differ only in the default they give
 * for a missing key. Every write ends in setValue and every removal in removeValue.
 */
package com.syvazo.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvazo.constants.AppConstants;

/**
 * String settings of the app, all in one preferences file, so a value that one screen stores
 * is read by the others. The set and save methods are the same; so are the remove methods.
 */
public class PreferenceUtils {
    /**
     * Renaming this file makes every stored setting look unset, since reads would then go to a
     * new, empty file.
     */
    private static final String PREFERENCES_FILE = "com.syvazo_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Gives AppConstants.NO_VALUE, never null, when the key is not set.
     */
    public static String getValue(Context context, String key) {
        // Example: an unset key gives NO_VALUE here but null from getString, so a caller that
        // checks for one sentinel misses the other.
        return preferences(context).getString(key, AppConstants.NO_VALUE);
    }

    /**
     * Gives null when the key is not set.
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    /**
     * Gives null when the key is not set.
     */
    public static String getPreference(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void setValue(Context context, String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a later
        // get in the same process already sees the value; putString with a null value removes the
        // key.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveValue(Context context, String key, String value) {
        setValue(context, key, value);
    }

    public static void setPreference(Context context, String key, String value) {
        setValue(context, key, value);
    }

    public static void savePreference(Context context, String key, String value) {
        setValue(context, key, value);
    }

    public static void removeValue(Context context, String key) {
        // Removing a key that is absent changes nothing; afterwards getValue gives NO_VALUE.
        preferences(context).edit().remove(key).apply();
    }

    public static void removePreference(Context context, String key) {
        removeValue(context, key);
    }
}
