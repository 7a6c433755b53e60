/*
 * Thin wrappers over android.util.Log at the debug, info, warn and error levels; methods without a
 * tag use TAG, and log and logInfo do the same thing. The debug, info and error methods repeat
 * logDebug, logInfo and logError under shorter names.
 */
package com.wellabex.android.util;

import android.util.Log;

/**
 * The app's log helper over android.util.Log; messages without a tag go under "kpie".
 */
public class Logger {

    private static final String TAG = "kpie";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg, Throwable tr) {
        // The Throwable's stack trace is logged after the message.
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logError(tag, msg, tr);
    }
}
