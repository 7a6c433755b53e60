// Stand-in for the runtime-permission helper this app calls as com.permission.* (an AndPermission-1.x
// style library in three variants); no published artifact with these packages is known.
package com.permission.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.ActivityCompat;

import com.permission.runtime.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions. What the app already holds is granted at once
 * ({@link PermissionListener#onPermissionGranted} on the activity); the rest goes to the system
 * dialog, whose answer the activity passes to {@link #onRequestPermissionsResult}. When the user
 * had denied a permission before and a rationale listener is set, that listener decides first.
 */
public class Permission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private RationaleListener rationaleListener;

    private Permission(Activity activity) {
        this.activity = activity;
    }

    public static Permission with(Activity activity) {
        return new Permission(activity);
    }

    public Permission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Permission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Permission handler(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public void request() {
        List<String> denied = PermissionUtils.denied(activity, permissions);
        if (denied.isEmpty()) {
            if (activity instanceof PermissionListener) {
                ((PermissionListener) activity).onPermissionGranted(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        if (rationaleListener != null) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationaleListener.showRationale(requestCode,
                            new PermissionRationale(activity, requestCode, permissions));
                    return;
                }
            }
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Explains a held-back request: continue asks again, cancel reports a denial. */
    public static AlertDialog rationaleDialog(Activity activity, final PermissionRationale rationale) {
        return PermissionUtils.deniedDialog(activity, rationale::resume, rationale::cancel);
    }

    /** Offers the app's page in the system settings (returning with requestCode). */
    public static AlertDialog settingsDialog(final Activity activity, final int requestCode) {
        return PermissionUtils.showSettingDialog(activity, requestCode);
    }

    /** Whether any of these denied permissions was denied for good ("don't ask again"). */
    public static boolean hasPermissions(Activity activity, List<String> deniedPermissions) {
        return PermissionUtils.isPermanentlyDenied(activity, deniedPermissions);
    }

    /** Passes the system's answer on to the listener: granted if nothing was denied. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = PermissionUtils.splitResults(permissions, grantResults, granted);
        if (denied.isEmpty()) {
            listener.onPermissionGranted(requestCode, granted);
        } else {
            listener.onPermissionDenied(requestCode, denied);
        }
    }
}
