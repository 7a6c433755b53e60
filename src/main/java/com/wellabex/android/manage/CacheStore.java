package com.wellabex.android.manage;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.utils.SharedPreferencesUtils;

/**
 * Small values kept across launches (cached answers, counters, settings), in the app's
 * preferences.
 */
public class CacheStore {

    /**
     * The stored value, or defaultValue when the key was never put.
     */
    public static Object get(String key, Object defaultValue) {
        // Returns Object. Callers cast it to the type they stored under key and pass a
        // defaultValue of that type.
        return SharedPreferencesUtils.getValue(KpieApplication.getInstance(), key, defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferencesUtils.putValue(KpieApplication.getInstance(), key, value);
    }
}
