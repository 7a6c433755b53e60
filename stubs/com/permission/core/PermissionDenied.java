// Stand-in for the runtime-permission helper this app calls as com.permission.* (an AndPermission-1.x
// style library in three variants); no published artifact with these packages is known.
package com.permission.core;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.permission.runtime.PermissionUtils;

import java.util.Arrays;
import java.util.List;

/**
 * A request held back because the user denied it before: resume() asks the system again,
 * cancel() reports the permissions as denied.
 */
public class PermissionDenied {
    final Activity activity;
    final int requestCode;
    final String[] permissions;

    PermissionDenied(Activity activity, int requestCode, String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<String> getPermissions() {
        return Arrays.asList(permissions);
    }

    public void resume() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void cancel() {
        if (activity instanceof PermissionListener) {
            ((PermissionListener) activity).onPermissionsDenied(requestCode, PermissionUtils.denied(activity, permissions));
        }
    }
}
