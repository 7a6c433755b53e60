// Stand-in for the runtime-permission helper this app calls as com.permission.* (an AndPermission-1.x
// style library in three variants); no published artifact with these packages is known.
package com.permission.request;

import java.util.List;

/** The outcome of a request, delivered to the requesting activity. */
public interface PermissionListener {
    void onPermissionGranted(int requestCode, List<String> grantPermissions);

    void onPermissionDenied(int requestCode, List<String> deniedPermissions);
}
