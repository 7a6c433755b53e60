/*
 * Keeps a process-wide key-value holder in one static map, so objects can be passed between parts
 * of the app by string key. Values stay until removed or until the process ends.
 */
package com.wellabex.android.util;

import java.util.HashMap;

public class ParamStore {

    public static final String FIND_MOTIF_KEY = "KEY_FIND_MOTIF";
    public static final String MAIN_MOTIF_ID_KEY = "KEY_MAIN_MOTIF_ID";
    public static final String FIND_CHANNELS_KEY = "KEY_FIND_CHANNELS";
    public static final String MAIN_CHANNELS_KEY = "KEY_MAIN_CHANNELS";

    private static HashMap<String, Object> store = new HashMap<String, Object>(30);

    public static void remove(String key) {
        if (store.containsKey(key)) {
            store.remove(key);
        }
    }

    public static void put(String key, Object value) {
        store.put(key, value);
    }


    /**
     * Returns null both for an absent key and for a key stored with a null value; use contains to
     * tell these apart.
     */
    public static Object get(String key) {
        if (store.containsKey(key)) {
            return store.get(key);
        }
        return null;
    }

    public static boolean contains(String key) {
        return store.containsKey(key);
    }
}
