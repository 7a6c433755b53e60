/*
 * Answers device questions from static data and the application context. Name matching checks the
 * Build maker, brand and model fields as lower-case substrings. The network and debug checks read
 * the application Context that KpieApplication supplies, so they work only once that context is
 * set.
 */
package com.wellabex.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.wellabex.android.KpieApplication;

import java.util.Locale;

/**
 * Facts about the device: maker, network, debug build.
 */
public class DeviceUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * Whether the maker, brand or model names this maker (case ignored).
     */
    public static boolean matchesDeviceName(String name) {
        // Lower-casing with Locale.US keeps letters such as "I" from changing under other locales;
        // a null name throws here.
        String key = name.toLowerCase(Locale.US);
        // This is a substring match: "zte" is true when any of the three fields contains it.
        return contains(Build.MANUFACTURER, key) || contains(Build.BRAND, key) || contains(Build.MODEL, key);
    }

    public static boolean a(String name) {
        return matchesDeviceName(name);
    }

    public static boolean isXiaomiDevice() {
        return matchesDeviceName("xiaomi");
    }

    public static boolean isZteDevice() {
        return matchesDeviceName("zte");
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(dp, context);
    }

    /**
     * NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE (any other connected network).
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) KpieApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected type other than Wi-Fi, mobile or not, reports NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isNetworkAvailable() {
        return getNetworkType() != NETWORK_NONE;
    }

    /**
     * Whether this is a debuggable build of the app.
     */
    public static boolean isDebuggable() {
        return (KpieApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static boolean contains(String value, String key) {
        // Build fields can be null, and a null field never matches.
        return value != null && value.toLowerCase(Locale.US).contains(key);
    }
}
