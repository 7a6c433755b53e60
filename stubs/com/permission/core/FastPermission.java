// Stand-in for the runtime-permission helper this app calls as com.permission.* (an AndPermission-1.x
// style library in three variants); no published artifact with these packages is known.
package com.permission.core;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.permission.runtime.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions. What the app already holds is granted at once
 * ({@link PermissionListener#onPermissionsGranted} on the activity); the rest goes to the system
 * dialog, whose answer the activity passes to {@link #onRequestPermissionsResult}. When the user
 * had denied a permission before and a handler is set, the handler decides first.
 */
public class FastPermission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private PermissionHandler handler;

    private FastPermission(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static FastPermission with(Activity activity) {
        return new FastPermission(activity, 0);
    }

    /** For {@link #gotoSettings()} after a held-back request. */
    public static FastPermission with(Activity activity, PermissionDenied denied) {
        return new FastPermission(activity, denied.requestCode);
    }

    /** For {@link #gotoSettings()}; the settings screen returns with requestCode. */
    public static FastPermission with(Activity activity, int requestCode) {
        return new FastPermission(activity, requestCode);
    }

    public FastPermission tag(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public FastPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public FastPermission handler(PermissionHandler handler) {
        this.handler = handler;
        return this;
    }

    public void request() {
        List<String> denied = PermissionUtils.denied(activity, permissions);
        if (denied.isEmpty()) {
            if (activity instanceof PermissionListener) {
                ((PermissionListener) activity).onPermissionsGranted(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        if (handler != null) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    handler.onDenied(requestCode, new PermissionDenied(activity, requestCode, permissions));
                    return;
                }
            }
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Opens this app's page in the system settings, where permissions can be switched on. */
    public void gotoSettings() {
        PermissionUtils.openSettings(activity, requestCode);
    }

    /** Whether any of these denied permissions was denied for good ("don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        return PermissionUtils.isPermanentlyDenied(activity, deniedPermissions);
    }

    /** Passes the system's answer on to the listener: granted if nothing was denied. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = PermissionUtils.splitResults(permissions, grantResults, granted);
        if (denied.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        } else {
            listener.onPermissionsDenied(requestCode, denied);
        }
    }
}
