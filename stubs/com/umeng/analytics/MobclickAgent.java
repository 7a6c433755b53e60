// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no Maven registry serves in the
// API this app uses. Analytics reporting is a no-op here: nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void flush(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
