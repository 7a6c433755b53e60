/*
 * Doubles as a checked exception with a cause and as an uncaught-exception handler obtained
 * through create(). When a thread dies, handleException logs the error with the current activity
 * and starts a CrashReportThread. The throwable goes to the captured default handler only when
 * handleException declines, which happens for a null throwable or when there is no current
 * activity.
 */
package com.wellabex.android;

import android.app.Activity;

import com.wellabex.android.util.AppLog;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "kpie";

    /**
     * Captured when this object is built, so the handler that was default before it is installed
     * stays as the fallback.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private String message;

    private AppException() {
    }

    public AppException(String msg, Exception t) {
        super(msg, t);
    }

    @Override
    public String getMessage() {
        // Returns only what setMessage stored, not the message given to the constructor; it is
        // null until set.
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取APP崩溃的异常管理类型
     */
    public static AppException create() {
        return new AppException();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    // 自定义异常
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        Activity currentActivity = ActivityStack.getInstance().currentActivity();
        if (currentActivity == null) {
            return false;
        }
        String curClassName = currentActivity.toString();
        AppLog.logError(TAG, "异常，" + curClassName + ", ", ex);
        new CrashReportThread(this, currentActivity).start();
        return true;
    }

}
