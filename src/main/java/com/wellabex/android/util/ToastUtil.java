/*
 * Shows app-wide toasts through the application context, keeping one current Toast so that a new
 * one replaces the last. The post methods may be called from any thread: they send a message to a
 * main-looper Handler, which calls the matching show method on the UI thread. The show methods
 * work on Toast directly, so they are meant for the main thread. Text toasts go through showToast,
 * which cancels the old toast and makes a plain one. Progress toasts inflate a layout with two
 * text views and reuse the current Toast.
 */
package com.wellabex.android.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.R;

public final class ToastUtil {

    private static final int DURATION_SHORT = Toast.LENGTH_SHORT;
    private static final int DEFAULT_Y_OFFSET = 80;
    private static final int X_OFFSET = 0;
    private static final int DEFAULT_GRAVITY = Gravity.CENTER_VERTICAL;
    private static final int DEFAULT_PADDING = 0;

    /**
     * Both paths share this field: the text path cancels and replaces it, and the progress path
     * reuses it when it is not null.
     */
    private static Toast currentToast;

    private static final int TOAST_WHAT_TEXT = 1;
    private static final int TOAST_WHAT_PROGRESS = 2;
    /**
     * The Handler is bound to the main looper, so every message handled here runs on the UI thread
     * whatever thread posted it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOAST_WHAT_TEXT:
                    showText((String) msg.obj);
                    break;
                case TOAST_WHAT_PROGRESS:
                    // arg1 and arg2 carry the two string resource ids in the order they were
                    // passed to postProgress.
                    showProgress(msg.arg1, msg.arg2);
                    break;
            }
        }
    };

    public static void postText(String text) {
        handler.sendMessage(handler.obtainMessage(TOAST_WHAT_TEXT, text));
    }

    public static void postProgress(int titleId, int precentageId) {
        handler.sendMessage(handler.obtainMessage(TOAST_WHAT_PROGRESS, titleId, precentageId));
    }

    /**
     * The resource string is looked up on the calling thread, and only the resolved text is posted
     * to the main thread.
     */
    public static void postTextRes(int resId) {
        KpieApplication app = KpieApplication.getInstance();
        String text = app.getResources().getString(resId);
        postText(text);
    }

    public static void showTextRes(int resId) {
        KpieApplication app = KpieApplication.getInstance();
        String text = app.getResources().getString(resId);
        showTextWithDuration(text, DURATION_SHORT);
    }

    public static void showText(String text) {
        showTextWithDuration(text, DURATION_SHORT);
    }

    public static void showTextWithDuration(String text, int duration) {
        showTextAt(text, duration, DEFAULT_Y_OFFSET, 0, 0);
    }

    public static void showTextAt(String text, int duration, int xOffset, int yOffset, int gravity) {
        showToast(null, text, duration, xOffset, yOffset, gravity);
    }

    public static void showTextWithColor(String text, int duration, int xOffset, int yOffset, int gravity, int textColor) {
        showToast(textColor, text, duration, xOffset, yOffset, gravity);
    }

    public static void showTextWithTint(String text, int duration, int xOffset, int yOffset, int gravity, int tint) {
        showToast(tint, text, duration, xOffset, yOffset, gravity);
    }

    public static void showTextWithBackground(String text, int duration, int xOffset, int yOffset, int gravity, int resId) {
        showToast(resId, text, duration, xOffset, yOffset, gravity);
    }

    /**
     * The previous toast is cancelled first so that rapid calls replace each other instead of
     * queueing. The new toast is built from the application context with only the given text and
     * duration.
     */
    public static void showToast(Integer style, String text, int duration, int xOffset, int yOffset, int gravity) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(KpieApplication.getInstance(), text, duration);
        currentToast.show();
    }

    /**
     * 上传进度
     *
     * @param precentageId
     * @param chapterNameId
     */
    public static void showProgress(int precentageId, int chapterNameId) {
        showProgressWithDuration(precentageId, chapterNameId, DURATION_SHORT);
    }

    public static void showProgressWithDuration(int precentageId, int chapterNameId, int duration) {
        showProgressToast(precentageId, chapterNameId, duration, DEFAULT_GRAVITY, 0, 0);
    }


    /**
     * 展示上传进度提示 信息
     *
     * @param precentageId
     * @param chapterNameId
     * @param duration
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    public static void showProgressToast(int precentageId, int chapterNameId,
                                         int duration, int gravity, int xOffset, int yOffset) {
        View view = LayoutInflater.from(KpieApplication.getInstance()).inflate(R.layout.upload_platform_toast, null);
        TextView chapterName = (TextView) view.findViewById(R.id.chapterName);
        TextView precentage = (TextView) view.findViewById(R.id.percentage);
        // The first id goes into the chapterName view and the second into percentage. setText(int)
        // treats each value as a string resource id, so a value that is not a string resource
        // makes it throw.
        chapterName.setText(precentageId);
        precentage.setText(chapterNameId);
        // Gravity and offsets are set only when this method creates the Toast. A Toast left over
        // from showToast or from an earlier progress call keeps its existing position.
        if (currentToast == null) {
            currentToast = new Toast(KpieApplication.getInstance());
            currentToast.setGravity(gravity, xOffset, yOffset);
        }
        // Duration and view are reset on each call, so the reused Toast always shows the latest
        // progress texts.
        currentToast.setDuration(duration);
        currentToast.setView(view);
        currentToast.show();
    }
}
