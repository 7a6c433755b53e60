// Stand-in for the runtime-permission helper this app calls as com.permission.* (an AndPermission-1.x
// style library in three variants); no published artifact with these packages is known.
package com.permission.runtime;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/** The same requests as {@link PermissionUtils}, under this variant's names. */
public class Permissions {
    private final Activity activity;
    private final PermissionUtils request;
    private int requestCode;

    private Permissions(Activity activity) {
        this.activity = activity;
        this.request = new PermissionUtils(activity);
    }

    public static Permissions with(Activity activity) {
        return new Permissions(activity);
    }

    public Permissions requestCode(int requestCode) {
        this.requestCode = requestCode;
        request.requestCode(requestCode);
        return this;
    }

    public Permissions permissions(String... permissions) {
        request.permissions(permissions);
        return this;
    }

    public Permissions handler(PermissionHandler handler) {
        request.listener(handler);
        return this;
    }

    public void request() {
        request.request();
    }

    /** Explains a held-back request: continue asks again, cancel reports a denial. */
    public static AlertDialog showDenied(Activity activity, PermissionDenied denied) {
        return PermissionUtils.showDeniedDialog(activity, denied);
    }

    /** For {@link #open()}: the settings screen returns with requestCode. */
    public static Permissions goToSettings(Activity activity, int requestCode) {
        return new Permissions(activity).requestCode(requestCode);
    }

    /** Opens this app's page in the system settings, where permissions can be switched on. */
    public void open() {
        PermissionUtils.openSettings(activity, requestCode);
    }

    public static boolean isPermanentlyDenied(Activity activity, List<String> deniedPermissions) {
        return PermissionUtils.isPermanentlyDenied(activity, deniedPermissions);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults,
                                    PermissionListener listener) {
        PermissionUtils.handleResult(requestCode, permissions, grantResults, listener);
    }
}
