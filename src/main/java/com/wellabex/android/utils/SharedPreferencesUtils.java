/*
 * Static helpers that read and write a single preference file named kpie in private mode (0). They
 * dispatch on the Java type of the value or default to the matching typed SharedPreferences call.
 * Writes go through the nested SharedPreferencesCompat, which uses Editor.apply when reflection
 * finds it and commit otherwise.
 */
package com.wellabex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 获取SharedPreferences相关信息的辅助类
 *
 */
@SuppressWarnings("rawtypes")
public class SharedPreferencesUtils {
    private final static String PREFS_NAME = "kpie";

    public SharedPreferencesUtils() {
        // Instances are refused so that callers use only the static methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * 存储
     */
    public static void putValue(Context context, String key, Object value) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = preferences.edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // Any other type is saved as its toString text and can only be read back with a
                // String default. A null value throws here, is caught below, and nothing is
                // written.
                editor.putString(key, value.toString());
            }
            SharedPreferencesCompat.apply(editor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取
     */
    public static Object getValue(Context context, String key, Object defaultObj) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
        Object returnValue = null;
        // The default's type picks the getter, so it must match the stored type. A stored int read
        // with a String default makes SharedPreferences throw ClassCastException, which is not
        // caught here. A null default, or one of any other type, skips the read and returns null.
        if (defaultObj instanceof String) {
            returnValue = preferences.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            returnValue = preferences.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            returnValue = preferences.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            returnValue = preferences.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            returnValue = preferences.getLong(key, (Long) defaultObj);
        }
        // Every read is logged with its key and resulting value at debug level.
        Log.debug("SharedPreferences-GET: " + key + "->" + returnValue);
        return returnValue;
    }

    /**
     * 移除
     */
    public static void removeValue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clearAll(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询key是否存在
     */
    public static boolean containsKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);
        return sp.contains(key);

    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll2(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);
        // Returns every entry in the kpie file, keyed by name, with each value in the type it was
        // stored with.
        return sp.getAll();
    }

    /**
     * （反射）创建了兼容类，可以兼容在所有版本中使用apply
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used; null means apply is unavailable, and
         * every write falls back to commit.
         */
        private static final Method applyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // apply is public and takes no arguments, so getMethod finds it by name alone.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                // apply queues the disk write asynchronously, while commit writes synchronously
                // and returns a result that is ignored here.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is missing or its invocation threw, so the edit is still saved.
            editor.commit();
        }
    }
}
