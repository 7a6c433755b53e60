// Stand-in for the runtime-permission helper this app calls as com.permission.* (an AndPermission-1.x
// style library in three variants); no published artifact with these packages is known.
package com.permission.runtime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions. What the app already holds is granted at once
 * ({@link PermissionListener#onPermissionGranted} on the activity); the rest goes to the system
 * dialog, whose answer the activity passes to {@link #handleResult}. When the user had denied a
 * permission before and a handler is set, the handler decides first.
 */
public class PermissionUtils {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private PermissionHandler handler;

    PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtils with(Activity activity) {
        return new PermissionUtils(activity);
    }

    public PermissionUtils requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionUtils permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionUtils listener(PermissionHandler handler) {
        this.handler = handler;
        return this;
    }

    public void request() {
        List<String> denied = denied(activity, permissions);
        if (denied.isEmpty()) {
            if (activity instanceof PermissionListener) {
                ((PermissionListener) activity).onPermissionGranted(requestCode, Arrays.asList(permissions));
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

    /** Explains a held-back request: continue asks again, cancel reports a denial. */
    public static AlertDialog showDeniedDialog(Activity activity, final PermissionDenied denied) {
        return deniedDialog(activity, denied::resume, denied::cancel);
    }

    /** The dialog of a held-back request: continue runs resume, cancel runs cancel. */
    public static AlertDialog deniedDialog(Activity activity, final Runnable resume, final Runnable cancel) {
        return new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("\u53cb\u597d\u63d0\u9192")
                .setMessage("\u60a8\u5df2\u62d2\u7edd\u8fc7\u6211\u4eec\u7533\u8bf7\u6388\u6743\uff0c\u8bf7\u60a8\u540c\u610f\u6388\u6743\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\uff01")
                .setPositiveButton("\u7ee7\u7eed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resume.run();
                    }
                })
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel.run();
                    }
                })
                .create();
    }

    /** Offers the app's page in the system settings (returning with requestCode). */
    public static AlertDialog showSettingDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("\u6743\u9650\u7533\u8bf7\u5931\u8d25")
                .setMessage("\u6211\u4eec\u9700\u8981\u7684\u4e00\u4e9b\u6743\u9650\u88ab\u60a8\u62d2\u7edd\uff0c\u8bf7\u60a8\u5230\u8bbe\u7f6e\u9875\u9762\u624b\u52a8\u6388\u6743\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\uff01")
                .setPositiveButton("\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings(activity, requestCode);
                    }
                })
                .setNegativeButton("\u53d6\u6d88", null)
                .create();
    }

    /** Opens this app's page in the system settings, returning with requestCode. */
    public static void openSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Whether any of these denied permissions was denied for good ("don't ask again"). */
    public static boolean isPermanentlyDenied(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Passes the system's answer on to the listener: granted if nothing was denied. */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults,
                                    PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = splitResults(permissions, grantResults, granted);
        if (denied.isEmpty()) {
            listener.onPermissionGranted(requestCode, granted);
        } else {
            listener.onPermissionDenied(requestCode, denied);
        }
    }

    /** The permissions that the system refused in its answer; the granted ones are added to granted. */
    public static List<String> splitResults(String[] permissions, int[] grantResults, List<String> granted) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        return denied;
    }

    /** The permissions that the app does not hold yet. */
    public static List<String> denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
