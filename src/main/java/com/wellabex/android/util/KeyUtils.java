package com.wellabex.android.util;

import android.os.SystemClock;

/**
 * Guards buttons against repeated taps.
 */
public class KeyUtils {

    /**
     * Milliseconds.
     */
    private static final long MIN_INTERVAL = 500;

    private static long lastAccepted;

    /**
     * True for a tap at least MIN_INTERVAL ms after the last accepted one, which it then becomes.
     */
    public static synchronized boolean getKey2() {
        // elapsedRealtime ignores changes to the wall clock. Rejected taps do not move the window,
        // and every caller shares this one guard.
        long now = SystemClock.elapsedRealtime();
        if (now - lastAccepted < MIN_INTERVAL) {
            return false;
        }
        lastAccepted = now;
        return true;
    }
}
