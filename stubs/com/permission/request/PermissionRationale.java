// Stand-in for the runtime-permission helper this app calls as com.permission.* (an AndPermission-1.x
// style library in three variants); no published artifact with these packages is known.
package com.permission.request;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.permission.runtime.PermissionUtils;

/**
 * A request held back because the user denied it before: resume() asks the system again,
 * cancel() reports the permissions as denied.
 */
public class PermissionRationale {
    private final Activity activity;
    private final int requestCode;
    private final String[] permissions;

    PermissionRationale(Activity activity, int requestCode, String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public void resume() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void cancel() {
        if (activity instanceof PermissionListener) {
            ((PermissionListener) activity).onPermissionDenied(requestCode, PermissionUtils.denied(activity, permissions));
        }
    }
}
