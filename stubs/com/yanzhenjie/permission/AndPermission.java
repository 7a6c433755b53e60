// Stand-in for Yan Zhenjie's AndPermission 1.x (com.yanzhenjie.permission): its 1.x artifacts were on
// JCenter only; the later Central releases have a different API.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions. What the app already holds is granted at once
 * ({@link PermissionListener#onSucceed} on the activity); the rest goes to the system dialog,
 * whose answer the activity passes to {@link #onRequestPermissionsResult}. When the user had
 * denied a permission before and a rationale listener is set, that listener decides first.
 */
public class AndPermission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private RationaleListener rationaleListener;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public void send() {
        final List<String> denied = denied();
        if (denied.isEmpty()) {
            if (activity instanceof PermissionListener) {
                ((PermissionListener) activity).onSucceed(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        if (rationaleListener != null) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                        @Override
                        public void cancel() {
                            if (activity instanceof PermissionListener) {
                                ((PermissionListener) activity).onFailed(requestCode, denied());
                            }
                        }

                        @Override
                        public void resume() {
                            ActivityCompat.requestPermissions(activity, permissions, requestCode);
                        }
                    });
                    return;
                }
            }
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Explains a held-back request: continue asks again, cancel reports a denial. */
    public static AlertDialog rationaleDialog(Activity activity, final Rationale rationale) {
        return new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("\u53cb\u597d\u63d0\u9192")
                .setMessage("\u60a8\u5df2\u62d2\u7edd\u8fc7\u6211\u4eec\u7533\u8bf7\u6388\u6743\uff0c\u8bf7\u60a8\u540c\u610f\u6388\u6743\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\uff01")
                .setPositiveButton("\u597d\uff0c\u7ed9\u4f60", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton("\u6211\u62d2\u7edd", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                })
                .create();
    }

    /** Passes the system's answer on to the listener: succeed if nothing was denied. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }
}
