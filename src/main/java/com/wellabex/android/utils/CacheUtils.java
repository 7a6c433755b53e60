/*
 * Keeps a process-wide in-memory key/value map behind static methods, with fixed keys for the main
 * and find pages' channel and motif data.
 */
package com.wellabex.android.utils;

import java.util.HashMap;

/**
 * 内存缓存：
 * 推荐页：Motif ID
 *          频道列表
 * 发现页：Motif列表
 *          频道列表
 */
public class CacheUtils {

    public static final String MAIN_CHANNELS_KEY = "KEY_MAIN_CHANNELS";
    public static final String MAIN_MOTIF_ID_KEY = "KEY_MAIN_MOTIF_ID";

    public static final String FIND_MOTIF_KEY = "KEY_FIND_MOTIF";
    public static final String FIND_CHANNELS_KEY = "KEY_FIND_CHANNELS";

    /**
     * Static, so entries last as long as the class stays loaded; 30 is only an initial capacity,
     * not a limit.
     */
    private static HashMap<String, Object> cache = new HashMap<String, Object>(30);

    public static void remove(String key) {
        if(cache.containsKey(key)) {
            cache.remove(key);
        }
    }

    public static void put(String key, Object value) {
        cache.put(key, value);
    }

    public static Object get(String key) {
        // Null comes back both for a missing key and for a key stored with null; contains tells
        // them apart.
        return cache.containsKey(key)?cache.get(key):null;
    }

    public static boolean contains(String key) {
        return cache.containsKey(key);
    }
}
