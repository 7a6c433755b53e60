/*
 * Static wrappers over android.util.Log. One-argument methods log under the fixed tag and the
 * others under the caller's tag. Several names share one Android level: d and debug; i, a and
 * info; v and print; c and error. Every message passes through String.valueOf, so a null message
 * is logged as the text "null".
 */
package com.wellabex.android.utils;

/**
 * The app's log calls over android.util.Log; calls without a tag log under "kpie".
 */
public class Log {

    /**
     * Tag used by every method that does not take one.
     */
    private static final String TAG = "kpie";

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    /** Info level. */
    public static void a(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    /** Error level. */
    public static void c(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        android.util.Log.v(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
